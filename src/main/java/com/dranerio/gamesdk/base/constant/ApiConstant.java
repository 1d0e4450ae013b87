/*
 * Collects, as static fields, the HTTP and WebSocket addresses for two gateway hosts and the code
 * that marks a successful HTTP reply. The fields that are not final can be reassigned at run time,
 * and every reader then sees the new value.
 */
package com.dranerio.gamesdk.base.constant;

/**
 * @Description 接口条件常量
 */
public class ApiConstant {

    /**
     * http请求成功
     */
    public static final int SUCCESS_CODE = 200;

    /**
     * 服务器地址
     */
    public static final String HTTP_SERVER = "http://gateway-one.example";
    public static final String IP_HOPS = "gateway-one.example";

    /**
     * 服务器地址
     */
    public static final String HTTP_SERVER_ZK = "https://gateway-two.example";

    public static final String HTTP_ZK_SERVER = HTTP_SERVER_ZK + "/front";

    /**
     * Holds the same host and /front path as HTTP_ZK_SERVER without the scheme, but it is written
     * as a literal, so it does not follow a change to HTTP_SERVER_ZK.
     */
    public static final String IP_ZK_HOPS = "gateway-two.example" + "/front";
    public static final String VIR_QRCODE_URL = "http://panel-two.example/virt/handle";

    public static String CIBN_UPDATE_FILE = "upload-two.example";

    public static String ZH_UUID = "zk-hassgame-dispatch-server";


    /**
     * WebSocket地址信息
     */
    public static String WS_URL = "https://gateway-one.example/";

    public static String WS_URL_ZK = "https://gateway-two.example/websocket";

    /**
     * 多手柄环境初始化
     */
    public static String ZK_INIT_DEVICE = "https://gateway-two.example/dispatch/game/sdk/device/initDevice";

    /**
     * 激活码激活接口
     */

    public static String ENABLE_HANDLE="/apk/public/selectEnableHandleCodeList";
}

package com.dranerio.gamesdk.base.constant;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared process-wide state. The flags are AtomicBoolean or AtomicInteger so several threads can
 * read and set them without locking.
 */
public class Constants {
    public static AtomicBoolean showPreView = new AtomicBoolean(false);

    public static AtomicBoolean initUploadLog = new AtomicBoolean(true);

    /**
     * The _ZK and _HS pairs track two backends separately, and both start false.
     */
    public static AtomicBoolean initSdk_ZK = new AtomicBoolean(false);
    public static AtomicBoolean initSdk_HS = new AtomicBoolean(false);

    /**
     * 是否打开日志上传
     *
     */

    public static AtomicBoolean openUploadLog = new AtomicBoolean(true);

    /**
     * 日志写入保存SD卡位置
     */
    public static final String LOG_SAVE_PATH = "/hassGameSdk/log";
    /**
     * Starts empty and is filled in at run time. It is neither final nor atomic.
     */
    public static String LOG_SAVE_COMPLETE_PATH ="";


    /**
     * 日志上传间隔
     *
     */
    public static final long LOG_UPLOAD_INTERVAL = 60 * 60 * 1000;

    /**
     * Starts at -1, before any game id is stored.
     */
    public static AtomicInteger startGameId = new AtomicInteger(-1);

    public static AtomicBoolean steamGaming = new AtomicBoolean(false);

    public static final String DEF_APP_NAME = "com.sylavik.games";


    public static AtomicBoolean wsOnline_ZK = new AtomicBoolean(false);
    public static AtomicBoolean wsOnline_HS = new AtomicBoolean(false);


    public static final String HASS_CHANNEL = "b8838e";

    /**
     * monitor接口存储字段
     */
    public static final String MONITOR_TIME_COUNT = "monitor_time_count";

    /**
     * Contains a space, unlike the snake_case MONITOR_TIME_COUNT, so keep the exact text wherever
     * it is matched.
     */
    public static final String MONITOR_TIMEOUT = "monitor timeout";

    /**
     * Handler默认线程池数量
     */
    public static final int DEF_THREAD_MUM = 3;

    /**
     * XLog文件保存前缀
     */
    public static final String XLOG_PRE_NAME = "GAME_SDK_XLOG";


    /**
     * Mmkv的ID
     */
    public static final String MMKV_ID = "GAME_SDK";


    /**
     * The intent extra for the appId
     */
    public static final String EXTRA_APP_ID = "AppId";

    /**
     * The intent extra for the App Name
     */
    public static final String EXTRA_APP_NAME = "AppName";

    /**
     * The intent extra for the HDR status
     */
    public static final String EXTRA_APP_HDR = "HDR";

    /**
     * The intent extra for the PC UUID
     */
    public static final String EXTRA_PC_UUID = "UUID";

    /**
     * The intent extra for the PC Name
     */
    public static final String EXTRA_PC_NAME = "PcName";

    /**
     * The intent extra for the server certificate (used for unpairing only)
     */
    public static final String EXTRA_SERVER_CERT = "ServerCert";

    /**
     * The intent extra for the Unique ID
     */
    public static final String EXTRA_UNIQUEID = "UniqueId";

    /**
     * The intent extra for the address
     */
    public static final String EXTRA_HOST = "Host";

    /**
     * The intent extra for the port
     */
    public static final String EXTRA_PORT = "Port";

    /**
     * The intent extra for the https port
     */
    public static final String EXTRA_HTTPS_PORT = "HttpsPort";

    /**
     * The intent extra for the name
     */
    public static final String NAME_EXTRA = "Name";


    /**
     * Same value "UUID" as EXTRA_PC_UUID, so on one intent both names read and write the same
     * extra.
     */
    public static final String UUID_EXTRA = "UUID";

    /**
     * User-facing text grouped by error category. errorType_HttpRequest ends with ">>" and reads
     * as a prefix for detail text.
     */
    public interface VMMode {
        String errorType_Net = "网络";
        String errorType_GameConn = "游戏过程中";
        String errorType_GameStart = "游戏开始";
        String errorType_Server = "服务器";
        String errorType_HttpRequest = "HTTP请求异常>>";

        String errorServerNet_Conn = "服务器连接异常，请重新进入游戏。";
        String errorNetWork_Conn = "设备网络异常，请检查网络连接后重新进入游戏。";
        String errorConn_show = "游戏链接过程中，需要显示异常";

        String errorMoonLight_Conn = "游戏解析异常，请重新进入游戏。";
        String errorMoonLight_Start = "游戏加载失败，请尝试其他游戏。";
    }


}

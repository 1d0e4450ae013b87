/*
 * Lists the string keys for saved SDK values: credentials, tokens, device MAC addresses and
 * feature switches. Each key string equals its field name except ZK_token, which is stored under
 * zk_token.
 */
package com.dranerio.gamesdk.base.constant;

public interface SPKEY {

    /**
     * 是否申请过权限
     */
    String hasGetPermission = "hasGetPermission";
    /**
     * sdk请求静态鉴权
     */
    String sdkAppId = "sdkAppId";
    /**
     * Forms the static credential pair with sdkAppId.
     */
    String sdkAppSecret = "sdkAppSecret";
    /**
     * sdk请求动态鉴权；
     */
    String token = "token";
    /**
     * 请求ws key
     */
    String deviceId = "deviceId";
    /**
     * 请求ws zkToken
     */
    String ZK_token = "zk_token";
    /**
     * 性能测试开关
     */
    String showPerfView = "showPerfView";

    /**
     * 是否使用Vir控制
     */
    String useVirControl="useVirControl";

    /**
     * mac地址请求合作方设备
     */
    String wlanMac = "wlanMac";
    String eth0Mac = "eth0Mac";
    String deviceMac = "deviceMac";
    String saveMacUUID = "saveMacUUID";

    String partnerDevicesUuid = "partnerDevicesUuid";


    String requestIdStart = "requestIdStart";
}

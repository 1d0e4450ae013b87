/*
 * Builds the identifiers the SDK sends: a device id made from the cleaned brand plus MAC text, a
 * UUID string that adds the SDK app id, ids for each event and ids for each request. Values are
 * cached through SPUtils under deviceId, deviceMac, wlanMac, eth0Mac and requestIdStart.
 * getDeviceId and getMacUUID compare the cached value with the current hardware MAC on every call
 * and rewrite the cache when it has changed. getUuid and getDeviceId are synchronized on the
 * class, so concurrent callers run them one at a time.
 */
package com.dranerio.gamesdk.utils;

import android.os.Build;
import android.text.TextUtils;

import com.dranerio.gamesdk.base.utils.LogUtil;
import com.dranerio.gamesdk.base.utils.MacUtils;
import com.dranerio.gamesdk.base.utils.SPUtils;

import java.util.UUID;

public class UuidUtils {


    public static String TAG = "UuidUtils-->";


    /**
     * 获取设备Uuid
     */
    public static synchronized String getUuid() {
        StringBuilder sb = new StringBuilder();
        // Example: device id "tvbox-aabbccddeeff112233445566" and app id "App1" give
        // "tvsdk-tvbox-aabbccddeeff112233445566_app1"; the lowercasing also covers the app id.
        String uuid = sb.append("tvsdk-").append(getDeviceId())
                .append("_")
                .append(SPUtils.getInstance().getString("sdkAppId"))
                .toString()
                .toLowerCase();
        LogUtil.i(TAG + "getUuid>>>  uuid:" + uuid);
        return uuid;
    }

    /**
     * 获取设备id
     *
     * @return brand(品牌)+ mac(均小写)
     */
    public static synchronized String getDeviceId() {

        String saveDeviceId = SPUtils.getInstance().getString("deviceId");
        LogUtil.d(TAG + "getDeviceId>> saveDeviceId: " + saveDeviceId);

        if (TextUtils.isEmpty(saveDeviceId)) {
            saveDeviceId = getDeviceBrand() + getMacUUID();

            SPUtils.getInstance().putString("deviceId", saveDeviceId);
        } else {
            // The MAC part is everything after the last '-'. This works because getDeviceBrand
            // removes every non-alphanumeric character and ends the brand with a single '-'.
            String macUUidInSp = saveDeviceId.substring(saveDeviceId.lastIndexOf("-") + 1, saveDeviceId.length());
            String macUUID = getMacUUID();
            if (!macUUidInSp.equalsIgnoreCase(macUUID)) {
                saveDeviceId = getDeviceBrand() + macUUID;
                SPUtils.getInstance().putString("deviceId", saveDeviceId);
            }
        }
        LogUtil.i(TAG + "getDeviceId>> return deviceId: " + saveDeviceId);
        return saveDeviceId;
    }

    /**
     * 获取MAC   -eth0 及 wlan0
     */
    public static String getMacUUID() {
        String saveDeviceId = SPUtils.getInstance().getString("deviceMac");
        LogUtil.d(TAG + "getMacUUID>> saveDeviceId: " + saveDeviceId);
        String uuid = "";
        // Every branch returns the current MAC in lowercase; the stored deviceMac is rewritten
        // only when it is empty or differs, ignoring case.
        if (TextUtils.isEmpty(saveDeviceId)) {
            String mac = getDeviceMac();
            uuid = mac.toLowerCase();
            SPUtils.getInstance().putString("deviceMac", mac.toLowerCase());
        } else {
            String mac = getDeviceMac();
            if (!saveDeviceId.equalsIgnoreCase(mac)) {
                uuid = mac.toLowerCase();
                SPUtils.getInstance().putString("deviceMac", mac.toLowerCase());
            } else {
                uuid = mac.toLowerCase();
            }
        }
        LogUtil.i(TAG + "getMacUUID>> return Mac: " + uuid);
        return uuid;
    }

    /**
     * 获取设备品牌 brand
     */
    public static String getDeviceBrand() {
        String brand = Build.BRAND;

        if (TextUtils.isEmpty(brand)) {
            brand = "unknown";
        } else {
            // A brand of "Tv-Box 2" becomes "tvbox2-".
            brand = brand.replaceAll("[^a-zA-Z0-9]", ""); // 去除非字母和数字的字符
        }
        return (brand + "-").toLowerCase();
    }

    public static String getDeviceMac() {
        String mac = "";
        String wlan0Mac = MacUtils.getWlan0Mac();
        String eth0Mac = MacUtils.getEth0Mac();
        LogUtil.i(TAG + "getWlan0Mac>>>  0000:" + wlan0Mac);
        LogUtil.i(TAG + "getEth0Mac>>>  0000:" + eth0Mac);
        // If both MACs are present, the result is eth0 then wlan0 with colons removed. If only one
        // is present, that one is used twice, so the length stays the same. If neither is present,
        // the result is an empty string and no preferences are written.
        if (!TextUtils.isEmpty(eth0Mac) && !TextUtils.isEmpty(wlan0Mac)) {
            mac = mac + eth0Mac.replace(":", "");
            mac = mac + wlan0Mac.replace(":", "");
            updateSpMac("wlanMac", wlan0Mac);
            updateSpMac("eth0Mac", eth0Mac);
        } else if (!TextUtils.isEmpty(eth0Mac)) {
            String strippedMac = eth0Mac.replace(":", "");
            mac = mac + strippedMac;
            mac = mac + strippedMac;
            updateSpMac("wlanMac", eth0Mac);
            updateSpMac("eth0Mac", eth0Mac);
        } else if (!TextUtils.isEmpty(wlan0Mac)) {
            String strippedMac = wlan0Mac.replace(":", "");
            mac = mac + strippedMac;
            mac = mac + strippedMac;
            updateSpMac("wlanMac", wlan0Mac);
            updateSpMac("eth0Mac", wlan0Mac);
        }

        return mac;
    }

    /**
     * 获取SDK UID
     * 上报策略：	拼接前缀（根据上报事件返回指定的前缀）+“-”+UUID+“-”+sendTime
     */
    public static String getZKSdkUUid(int eventCode) {
        StringBuilder sb = new StringBuilder();
        // For event code 3 the result is "3-" + getUuid() + "-" + seconds from getSendTime.
        sb.append(eventCode)
                .append("-")
                .append(getUuid())
                .append("-")
                .append(getSendTime());
        return sb.toString();
    }

    /**
     * 更新two mac 地址
     *
     * @param whichMac 存储的键
     * @param mac mac 地址
     */
    public static void updateSpMac(String whichMac, String mac) {
        SPUtils.getInstance().putString(whichMac, mac);
    }

    /**
     * 生成每一次接口请求的RequestId   mac+timestamp
     */
    public static String getRequestId() {

        String eth0Mac = MacUtils.getEth0Mac();

        String mac = "";

        // eth0 is preferred, and wlan0 is tried only when eth0 is empty.
        if (!TextUtils.isEmpty(eth0Mac)) {
            mac = mac + eth0Mac.replace(":", "");
        } else {
            //无eth0时使用wlan0
            String wlan0Mac = MacUtils.getWlan0Mac();
            if (!TextUtils.isEmpty(wlan0Mac)) {
                mac = mac + wlan0Mac.replace(":", "");
            }
        }

        String requestId = "";
        long currentTimeMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(mac)) {
            requestId = mac + currentTimeMillis;
        } else {
            // With no MAC, a prefix is built once from a UUID whose high bits are the current time
            // and whose low bits are zero, then stored and reused, so all request ids from this
            // device share it.
            String requestIdStart = SPUtils.getInstance().getString("requestIdStart");
            if (TextUtils.isEmpty(requestIdStart)) {
                requestIdStart = new UUID(System.currentTimeMillis(), 0).toString();
                SPUtils.getInstance().putString("requestIdStart", requestIdStart);
            }
            requestId = requestIdStart + currentTimeMillis;
        }
        return requestId;

    }

    /**
     * 发送时间，时间戳，精确到秒
     */
    public static long getSendTime() {
        // Integer division drops the milliseconds; 1234999 ms becomes 1234 s.
        return System.currentTimeMillis() / 1000;
    }
}

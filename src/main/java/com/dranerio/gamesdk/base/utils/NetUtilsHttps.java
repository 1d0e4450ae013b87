/*
 * Sends a GET to a fixed server-status endpoint through OkHttpUtilsPlus, with the current Unix
 * time in seconds as a query parameter, and delivers the outcome to the given callback.
 * checkNetHtps is static, so it needs no instance from the lazily created singleton.
 */
package com.dranerio.gamesdk.base.utils;

import com.dranerio.gamesdk.base.okhttp.OkHttpUtilsPlus;
import com.dranerio.gamesdk.base.okhttp.listener.IOkHttpResult;

/**
 * 发送http请求
 */
public class NetUtilsHttps {
    public static NetUtilsHttps instance;

    public static synchronized NetUtilsHttps getInstance() {
        if (instance == null) {
            instance = new NetUtilsHttps();
        }
        return instance;
    }

    public static void checkNetHtps(final IOkHttpResult ok){
        // Milliseconds divided by 1000 in integer math, e.g. 1700000000123 becomes "1700000000".
        String timestamp=System.currentTimeMillis()/1000+"";
        String url="http://api.gamesdk.example/v1/hassvalley-schedule/api/server/status"+"?dst_uuid=hassvalley-schedule&timestamp="+timestamp;
        OkHttpUtilsPlus.instance().getData(url, null, null, ok);
    }

}

/*
 * Integer codes for the kinds of server a request may target, such as the main, test, web, upload
 * and IP hosts.
 */
package com.sylavik.zk.games.base.net;

public class HostType {
    //测试服
    public static final int TEST_HOST=2;
    //主服
    public static final int MAIN_HOST=1;
    //服务端
    public static final int SERVICE_HOST=2;
    //web端
    public static final int WEB_HOST=3;
    //上传文件
    public static final int UPLOAD_FILE=4;
    //IP
    public static final int HOST_IP=6;
    public static final int WE_CHART_HOST=5;;
}

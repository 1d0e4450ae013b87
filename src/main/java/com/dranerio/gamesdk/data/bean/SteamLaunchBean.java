/*
 * Collects the settings for a streaming launch as Gson-mapped fields: the task uuid, game id, user
 * id and SDK device uuid, the controller and audio values, rikey and rikeyid, the stream width,
 * height and frame rate, and the streaming host and port. Counts and ids are boxed Integers, so
 * unset ones stay null, while the remaining values are Strings copied as given. Nothing here
 * derives one field from another, so mode and the separate width, height and FPS fields are stored
 * independently of each other.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-arg constructor and no field initializers, so a new instance, or one
 * decoded from JSON lacking keys, holds null in every field.
 */
public class SteamLaunchBean {

    /**
     * gameId : 8930
     * gcmap : 0
     * gcpersist : 0
     * hdrMode : 0
     * localAudioPlayMode : 0
     * remoteControllersBitmap : 0
     * rikey :
     * rikeyid : 0
     * streamingFPS : 60
     * streamingHeight : 1080
     * streamingWidth : 1920
     * surroundAudioInfo : 0
     * userId : 32
     */
    /*游戏服务任务uuid*/
    @SerializedName("gameTaskUuid")
    private String gameTaskUuid;

    /*游戏id*/
    @SerializedName("gameId")
    private Integer gameId;
    /*手柄bitmap位标识,按位表示端口多个手柄同时存在,选择手柄列表*/
    @SerializedName("gcmap")
    private String gcmap;

    /*按位表示某端口 第一个手柄是否持久在线。即使断开连接，也会尝试转到该控制器*/
    @SerializedName("gcpersist")
    private String gcpersist;

    /*是否启用hdr模式*/
    @SerializedName("hdrMode")
    private String hdrMode;

    /*本地音频播放模式*/
    @SerializedName("localAudioPlayMode")
    private String localAudioPlayMode;

    /*遥控器bitmap位标识支持的手柄类型,是否用本地手柄*/
    @SerializedName("remoteControllersBitmap")
    private String remoteControllersBitmap;

    /*16 数据的AES密钥*/
    @SerializedName("rikey")
    private String rikey;

    /*aeskey唯一代表码,INT32*/
    @SerializedName("rikeyid")
    private Integer rikeyid;

    /*串流FPS*/
    @SerializedName("streamingFPS")
    private Integer streamingFPS;

    /*串流高度*/
    @SerializedName("streamingHeight")
    private Integer streamingHeight;

    /*串流宽度*/
    @SerializedName("streamingWidth")
    private Integer streamingWidth;

    /*支持的环绕音*/
    @SerializedName("surroundAudioInfo")
    private String surroundAudioInfo;

    /*用户id*/
    @SerializedName("userId")
    private Integer userId;

    /*游戏模式  1920x1080x30 1920x1080x60*/
    @SerializedName("mode")
    private String mode;

    /*地址原始结果如:  CB00710A 解析后203.0.113.10*/
    @SerializedName("uniqueid")
    private String uniqueid;

    /*串流服务器地址*/
    @SerializedName("streamingIp")
    private String streamingIp;

    /*串流服务器端口*/
    @SerializedName("streamingPort")
    private String streamingPort;

    /*本机sdk唯一标识*/
    @SerializedName("sdkDeviceUuid")
    private String sdkDeviceUuid;

    /**
     * Returns the boxed Integer; unboxing a null result into an int throws NullPointerException,
     * which applies alike to rikeyid, userId and the streaming size and FPS getters.
     */
    public Integer getGameId() {
        return gameId;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public String getGcmap() {
        return gcmap;
    }

    public void setGcmap(String gcmap) {
        this.gcmap = gcmap;
    }

    public String getGcpersist() {
        return gcpersist;
    }

    public void setGcpersist(String gcpersist) {
        this.gcpersist = gcpersist;
    }

    public String getHdrMode() {
        return hdrMode;
    }

    public void setHdrMode(String hdrMode) {
        this.hdrMode = hdrMode;
    }

    public String getLocalAudioPlayMode() {
        return localAudioPlayMode;
    }

    public void setLocalAudioPlayMode(String localAudioPlayMode) {
        this.localAudioPlayMode = localAudioPlayMode;
    }

    public String getRemoteControllersBitmap() {
        return remoteControllersBitmap;
    }

    public void setRemoteControllersBitmap(String remoteControllersBitmap) {
        this.remoteControllersBitmap = remoteControllersBitmap;
    }

    public String getRikey() {
        return rikey;
    }

    public void setRikey(String rikey) {
        this.rikey = rikey;
    }

    /**
     * Integer here but int in LaunchGameBean.GameLaunchBean, so a value copied from that class is
     * never null, only 0 when its key was missing.
     */
    public Integer getRikeyid() {
        return rikeyid;
    }

    public void setRikeyid(Integer rikeyid) {
        this.rikeyid = rikeyid;
    }

    /**
     * No range check: any Integer, including null, zero or a negative, is accepted and returned as
     * set.
     */
    public Integer getStreamingFPS() {
        return streamingFPS;
    }

    public void setStreamingFPS(Integer streamingFPS) {
        this.streamingFPS = streamingFPS;
    }

    public Integer getStreamingHeight() {
        return streamingHeight;
    }

    public void setStreamingHeight(Integer streamingHeight) {
        this.streamingHeight = streamingHeight;
    }

    public Integer getStreamingWidth() {
        return streamingWidth;
    }

    public void setStreamingWidth(Integer streamingWidth) {
        this.streamingWidth = streamingWidth;
    }

    public String getSurroundAudioInfo() {
        return surroundAudioInfo;
    }

    public void setSurroundAudioInfo(String surroundAudioInfo) {
        this.surroundAudioInfo = surroundAudioInfo;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }


    /**
     * streamingIp and streamingPort are Strings, matching LaunchGameBean.DataBean, so both can be
     * passed from one class to the other without conversion.
     */
    public String getStreamingIp() {
        return streamingIp;
    }

    public void setStreamingIp(String streamingIp) {
        this.streamingIp = streamingIp;
    }

    public String getStreamingPort() {
        return streamingPort;
    }

    public void setStreamingPort(String streamingPort) {
        this.streamingPort = streamingPort;
    }

    /**
     * Same key as SteamShowBean and LaunchGameBean.DataBean, letting a task id move between them
     * unchanged.
     */
    public String getGameTaskUuid() {
        return gameTaskUuid;
    }

    public void setGameTaskUuid(String gameTaskUuid) {
        this.gameTaskUuid = gameTaskUuid;
    }


    /**
     * Free text with no parsing; streamingWidth, streamingHeight and streamingFPS are not filled
     * from it, nor it from them.
     */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    /**
     * Set only through setSdkDeviceUuid or the JSON key; nothing in this class fills it from
     * UuidUtils, unlike src_uuid in BaseWsSeqBean.
     */
    public String getSdkDeviceUuid() {
        return sdkDeviceUuid;
    }

    public void setSdkDeviceUuid(String sdkDeviceUuid) {
        this.sdkDeviceUuid = sdkDeviceUuid;
    }


    /**
     * Lists all nineteen fields in declaration order; null values print as null.
     */
    @Override
    public String toString() {
        return "SteamLaunchBean{" +
                "gameTaskUuid='" + gameTaskUuid + '\'' +
                ", gameId=" + gameId +
                ", gcmap='" + gcmap + '\'' +
                ", gcpersist='" + gcpersist + '\'' +
                ", hdrMode='" + hdrMode + '\'' +
                ", localAudioPlayMode='" + localAudioPlayMode + '\'' +
                ", remoteControllersBitmap='" + remoteControllersBitmap + '\'' +
                ", rikey='" + rikey + '\'' +
                ", rikeyid=" + rikeyid +
                ", streamingFPS=" + streamingFPS +
                ", streamingHeight=" + streamingHeight +
                ", streamingWidth=" + streamingWidth +
                ", surroundAudioInfo='" + surroundAudioInfo + '\'' +
                ", userId=" + userId +
                ", mode='" + mode + '\'' +
                ", uniqueid='" + uniqueid + '\'' +
                ", streamingIp='" + streamingIp + '\'' +
                ", streamingPort='" + streamingPort + '\'' +
                ", sdkDeviceUuid='" + sdkDeviceUuid + '\'' +
                '}';
    }
}

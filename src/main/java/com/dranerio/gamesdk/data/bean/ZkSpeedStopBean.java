/*
 * Holds a stream session description read from JSON: game process id, game and user ids, audio,
 * controller and HDR settings, streaming size and rate, streaming address and port, and the rikey,
 * rikeyid, mode and uniqueid values. Each field maps to the key in its annotation. Every field is
 * a boxed type or a String with no initializer, so any key missing from the message leaves the
 * field null.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

public class ZkSpeedStopBean {
    @SerializedName("gcpersist")
    private String gcpersist;
    @SerializedName("gameTaskUuid")
    private String gameTaskUuid;
    @SerializedName("remoteControllersBitmap")
    private String remoteControllersBitmap;
    @SerializedName("hdrMode")
    private String hdrMode;
    /**
     * Numbers are boxed Integer, so a missing gameId, rikeyid, size, rate or userId reads as null
     * rather than 0.
     */
    @SerializedName("gameId")
    private Integer gameId;
    @SerializedName("rikey")
    private String rikey;
    /**
     * Unlike the int streaming fields in WsSendStartGameBean.Data, these have no 1920, 1080 or 60
     * defaults; a missing key gives null.
     */
    @SerializedName("streamingFPS")
    private Integer streamingFPS;
    @SerializedName("streamingHeight")
    private Integer streamingHeight;
    @SerializedName("rikeyid")
    private Integer rikeyid;
    /**
     * Unboxing streamingWidth, streamingHeight or streamingFPS to int without a null check throws
     * NullPointerException when the key was absent.
     */
    @SerializedName("streamingWidth")
    private Integer streamingWidth;
    @SerializedName("localAudioPlayMode")
    private String localAudioPlayMode;
    @SerializedName("surroundAudioInfo")
    private String surroundAudioInfo;
    @SerializedName("gcmap")
    private String gcmap;
    @SerializedName("mode")
    private String mode;
    /**
     * userId is Integer here while the start request uses int, so copying between the two needs a
     * null check first.
     */
    @SerializedName("userId")
    private Integer userId;
    @SerializedName("uniqueid")
    private String uniqueid;
    /**
     * The address is kept as a plain String and is not parsed or checked here.
     */
    @SerializedName("streamingIp")
    private String streamingIp;
    /**
     * The port is a String, not a number, so code that needs an int port must parse it and handle
     * a null or non-numeric value.
     */
    @SerializedName("streamingPort")
    private String streamingPort;

    /**
     * Every getter returns the stored value unchanged, so a null field reaches the caller as null.
     */
    public Integer getGameId() {
        return gameId;
    }

    /**
     * Setters accept null, and with default Gson settings a null field is left out when the bean
     * is written back to JSON.
     */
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

    public Integer getRikeyid() {
        return rikeyid;
    }

    public void setRikeyid(Integer rikeyid) {
        this.rikeyid = rikeyid;
    }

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

    public String getGameTaskUuid() {
        return gameTaskUuid;
    }

    public void setGameTaskUuid(String gameTaskUuid) {
        this.gameTaskUuid = gameTaskUuid;
    }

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
     * Prints all eighteen fields, in a different order from the declarations, starting with
     * gameTaskUuid and gameId.
     */
    @Override
    public String toString() {
        return "ZkSpeedStopBean{" +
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
                '}';
    }
}

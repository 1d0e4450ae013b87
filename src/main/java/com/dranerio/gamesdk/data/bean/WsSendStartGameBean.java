/*
 * Builds the outgoing start-game request: the inherited request fields plus a Data payload with
 * the game and user ids, audio, controller and HDR settings and the streaming size and frame rate.
 * The caller creates a Data, fills what it needs and attaches it with setData; every field it does
 * not set keeps a default.
 */
package com.dranerio.gamesdk.data.bean;

/**
 * 发送游戏启动
 */
public class WsSendStartGameBean extends BaseWsSeqBean {

    /**
     * Starts null, so a request sent before setData has no payload.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WsSeqStartGameBean{" +
                "version='" + version + '\'' +
                ", type='" + type + '\'' +
                ", data=" + data +
                ", src_uuid='" + src_uuid + '\'' +
                ", dst_uuid='" + dst_uuid + '\'' +
                ", requestid='" + requestid + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

    /**
     * Static nested class, so new WsSendStartGameBean.Data() works without an outer instance.
     */
    public static class Data {
        /**
         * No field carries a name annotation, so when Gson writes this class each key is the Java
         * field name.
         */
        private int gameId; // 游戏id
        /**
         * Both ids are int and start at 0 unless set.
         */
        private int userId; // 用户id
        /**
         * The string settings start as "" rather than null, so default Gson writes them as empty
         * strings instead of leaving them out.
         */
        private String localAudioPlayMode = ""; //本地音频播放模式
        private String surroundAudioInfo = ""; //环绕声信息
        private String remoteControllersBitmap = ""; //连接的手柄位图
        private String gcmap = ""; //手柄能力
        private String gcpersist = ""; //手柄连接保持
        private String hdrMode = "";//HDR模式
        /**
         * Defaults give a 1920 by 1080 stream at 60 frames per second; for example a Data with
         * only setGameId(7) still sends gameId 7, userId 0, width 1920, height 1080 and FPS 60.
         */
        private int streamingWidth = 1920;//视频流宽
        private int streamingHeight = 1080;//视频流高
        private int streamingFPS = 60;//视频流帧率


        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public String getLocalAudioPlayMode() {
            return localAudioPlayMode;
        }

        public void setLocalAudioPlayMode(String localAudioPlayMode) {
            this.localAudioPlayMode = localAudioPlayMode;
        }

        public String getSurroundAudioInfo() {
            return surroundAudioInfo;
        }

        public void setSurroundAudioInfo(String surroundAudioInfo) {
            this.surroundAudioInfo = surroundAudioInfo;
        }

        public String getRemoteControllersBitmap() {
            return remoteControllersBitmap;
        }

        public void setRemoteControllersBitmap(String remoteControllersBitmap) {
            this.remoteControllersBitmap = remoteControllersBitmap;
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

        public int getStreamingWidth() {
            return streamingWidth;
        }

        public void setStreamingWidth(int streamingWidth) {
            this.streamingWidth = streamingWidth;
        }

        public int getStreamingHeight() {
            return streamingHeight;
        }

        public void setStreamingHeight(int streamingHeight) {
            this.streamingHeight = streamingHeight;
        }

        public int getStreamingFPS() {
            return streamingFPS;
        }

        public void setStreamingFPS(int streamingFPS) {
            this.streamingFPS = streamingFPS;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Prints every Data field, so a logged request shows the defaults that were actually sent.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "gameId=" + gameId +
                    ", userId=" + userId +
                    ", localAudioPlayMode='" + localAudioPlayMode + '\'' +
                    ", surroundAudioInfo='" + surroundAudioInfo + '\'' +
                    ", remoteControllersBitmap='" + remoteControllersBitmap + '\'' +
                    ", gcmap='" + gcmap + '\'' +
                    ", gcpersist='" + gcpersist + '\'' +
                    ", hdrMode='" + hdrMode + '\'' +
                    ", streamingWidth=" + streamingWidth +
                    ", streamingHeight=" + streamingHeight +
                    ", streamingFPS=" + streamingFPS +
                    '}';
        }
    }
}

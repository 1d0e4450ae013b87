/*
 * Decodes a launch reply: the reply fields inherited from BaseWsAckBean plus a data object that
 * Gson fills as a nested DataBean. DataBean in turn holds a GameLaunchBean of launch settings, the
 * task id and the streaming host and port. Every nested value is kept as the JSON gives it, mostly
 * as strings, with no parsing or checks here, so callers convert and validate. A missing data or
 * gameLaunch key leaves that reference null, so readers must null-check each level before going
 * deeper.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson also fills fields declared in BaseWsAckBean, so one fromJson call populates both the reply
 * header and data. Adding a field here whose serialized name matches an inherited one, such as
 * code or version, makes Gson reject the class with an exception.
 */
public class LaunchGameBean extends BaseWsAckBean {

    /**
     * data : {"gameLaunch":{"additionalStates":"","clientHdrCapDisplayData":"00000000000000000000000000000000000000000000000000000000000000000040199d00a10f0084ff","clientHdrCapMetaDataId":"1","clientHdrCapSupportedFlagsInUint32":"15","clientHdrCapVersion":"1","gcmap":"1","gcpersist":"1","hdrMode":"1","localAudioPlayMode":"0","mode":"1280x720x60","remoteControllersBitmap":"1","rikey":"RIKEY_PLACEHOLDER","rikeyid":1131265,"sops":"1","surroundAudioInfo":"0","uniqueid":"739C772F","uuid":"fe06747b-4cb2-40d2-a393-f0bd9cbf9cb8"},"gameTaskUuid":"0917ed19-5d79-4ae5-b597-ebd89e3f45b8","streamingIp":"203.0.113.10","streamingPort":15249}
     * version : v1
     */

    @SerializedName("data")
    private DataBean data;

    /**
     * Null when the reply lacked a data key or sent null for it, so check before calling
     * getGameLaunch on the result.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Reads the parent's public fields directly. Version is BaseWsAckBean's, read through getVersion.
     */
    @Override
    public String toString() {
        // data expands through DataBean.toString and then GameLaunchBean.toString, so one call
        // prints the whole nested tree; a missing level prints as null.
        return "LaunchGameBean{" +
                "data=" + data +
                ", version='" + getVersion() + '\'' +
                ", index=" + index +
                ", code=" + code +
                ", dstUuid='" + dstUuid + '\'' +
                ", message='" + message + '\'' +
                ", requestid='" + requestid + '\'' +
                ", srcUuid='" + srcUuid + '\'' +
                ", timestamp=" + timestamp +
                ", wsUuid='" + wsUuid + '\'' +
                ", traceId='" + traceId + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * Static, so Gson can create it without an enclosing LaunchGameBean; with only the implicit
     * constructor and no initializers, every field it does not find stays null.
     */
    public static class DataBean {
        /**
         * gameLaunch : {"additionalStates":"","clientHdrCapDisplayData":"00000000000000000000000000000000000000000000000000000000000000000040199d00a10f0084ff","clientHdrCapMetaDataId":"1","clientHdrCapSupportedFlagsInUint32":"15","clientHdrCapVersion":"1","gcmap":"1","gcpersist":"1","hdrMode":"1","localAudioPlayMode":"0","mode":"1280x720x60","remoteControllersBitmap":"1","rikey":"RIKEY_PLACEHOLDER","rikeyid":1131265,"sops":"1","surroundAudioInfo":"0","uniqueid":"739C772F","uuid":"fe06747b-4cb2-40d2-a393-f0bd9cbf9cb8"}
         * gameTaskUuid : 0917ed19-5d79-4ae5-b597-ebd89e3f45b8
         * streamingIp : 203.0.113.10
         * streamingPort : 15249
         */

        @SerializedName("gameLaunch")
        private GameLaunchBean gameLaunch;
        /**
         * The same JSON key, gameTaskUuid, appears in SteamLaunchBean and SteamShowBean, so the
         * value can be handed to either without conversion.
         */
        @SerializedName("gameTaskUuid")
        private String gameTaskUuid;
        @SerializedName("streamingIp")
        private String streamingIp;
        /**
         * Kept as a String: Gson's string adapter accepts a JSON number token and stores its text,
         * so a port sent as 8080 arrives as "8080". Integer.parseInt turns it back into a number
         * and throws NumberFormatException on null or non-numeric text.
         */
        @SerializedName("streamingPort")
        private String streamingPort;

        /**
         * Null when data had no gameLaunch key; the other getters in this class return null in the
         * same way for their keys.
         */
        public GameLaunchBean getGameLaunch() {
            return gameLaunch;
        }

        public void setGameLaunch(GameLaunchBean gameLaunch) {
            this.gameLaunch = gameLaunch;
        }

        public String getGameTaskUuid() {
            return gameTaskUuid;
        }

        public void setGameTaskUuid(String gameTaskUuid) {
            this.gameTaskUuid = gameTaskUuid;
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

        /**
         * gameLaunch prints through GameLaunchBean.toString, or as null when absent.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "gameLaunch=" + gameLaunch +
                    ", gameTaskUuid='" + gameTaskUuid + '\'' +
                    ", streamingIp='" + streamingIp + '\'' +
                    ", streamingPort='" + streamingPort + '\'' +
                    '}';
        }

        /**
         * Every field except rikeyid is a String holding the exact text sent, with no parsing or
         * checks. rikeyid is a primitive int: it reads 0 when the key is absent, and Gson also
         * accepts a quoted number for it but throws JsonSyntaxException on non-numeric text.
         */
        public static class GameLaunchBean {
            /**
             * additionalStates :
             * clientHdrCapDisplayData : 00000000000000000000000000000000000000000000000000000000000000000040199d00a10f0084ff
             * clientHdrCapMetaDataId : 1
             * clientHdrCapSupportedFlagsInUint32 : 15
             * clientHdrCapVersion : 1
             * gcmap : 1
             * gcpersist : 1
             * hdrMode : 1
             * localAudioPlayMode : 0
             * mode : 1280x720x60
             * remoteControllersBitmap : 1
             * rikey : RIKEY_PLACEHOLDER
             * rikeyid : 1131265
             * sops : 1
             * surroundAudioInfo : 0
             * uniqueid : 739C772F
             * uuid : fe06747b-4cb2-40d2-a393-f0bd9cbf9cb8
             */

            @SerializedName("additionalStates")
            private String additionalStates;
            /**
             * Stored and returned verbatim; nothing here checks its length or characters.
             */
            @SerializedName("clientHdrCapDisplayData")
            private String clientHdrCapDisplayData;
            /**
             * The clientHdrCap fields and hdrMode are copied through as text; nothing in this
             * class reads or converts them, so any numeric meaning is applied by the code that
             * consumes the bean.
             */
            @SerializedName("clientHdrCapMetaDataId")
            private String clientHdrCapMetaDataId;
            @SerializedName("clientHdrCapSupportedFlagsInUint32")
            private String clientHdrCapSupportedFlagsInUint32;
            @SerializedName("clientHdrCapVersion")
            private String clientHdrCapVersion;
            /**
             * gcmap, gcpersist, hdrMode, localAudioPlayMode, mode, remoteControllersBitmap, rikey,
             * surroundAudioInfo and uniqueid have String fields under the same keys in
             * SteamLaunchBean, so each value can be copied across with the setter of the same
             * name.
             */
            @SerializedName("gcmap")
            private String gcmap;
            @SerializedName("gcpersist")
            private String gcpersist;
            @SerializedName("hdrMode")
            private String hdrMode;
            @SerializedName("localAudioPlayMode")
            private String localAudioPlayMode;
            @SerializedName("mode")
            private String mode;
            @SerializedName("remoteControllersBitmap")
            private String remoteControllersBitmap;
            @SerializedName("rikey")
            private String rikey;
            /**
             * rikeyid is an int here but an Integer in SteamLaunchBean, so copying it across
             * yields 0, never null, for a reply that lacked the key; code testing that field for
             * null will not see the absence.
             */
            @SerializedName("rikeyid")
            private int rikeyid;
            @SerializedName("sops")
            private String sops;
            @SerializedName("surroundAudioInfo")
            private String surroundAudioInfo;
            @SerializedName("uniqueid")
            private String uniqueid;
            /**
             * This uuid lives inside the gameLaunch object and is a separate value from DataBean's
             * gameTaskUuid; the class keeps both without relating them.
             */
            @SerializedName("uuid")
            private String uuid;

            public String getAdditionalStates() {
                return additionalStates;
            }

            public void setAdditionalStates(String additionalStates) {
                this.additionalStates = additionalStates;
            }

            public String getClientHdrCapDisplayData() {
                return clientHdrCapDisplayData;
            }

            public void setClientHdrCapDisplayData(String clientHdrCapDisplayData) {
                this.clientHdrCapDisplayData = clientHdrCapDisplayData;
            }

            public String getClientHdrCapMetaDataId() {
                return clientHdrCapMetaDataId;
            }

            public void setClientHdrCapMetaDataId(String clientHdrCapMetaDataId) {
                this.clientHdrCapMetaDataId = clientHdrCapMetaDataId;
            }

            public String getClientHdrCapSupportedFlagsInUint32() {
                return clientHdrCapSupportedFlagsInUint32;
            }

            public void setClientHdrCapSupportedFlagsInUint32(String clientHdrCapSupportedFlagsInUint32) {
                this.clientHdrCapSupportedFlagsInUint32 = clientHdrCapSupportedFlagsInUint32;
            }

            public String getClientHdrCapVersion() {
                return clientHdrCapVersion;
            }

            public void setClientHdrCapVersion(String clientHdrCapVersion) {
                this.clientHdrCapVersion = clientHdrCapVersion;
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

            public String getMode() {
                return mode;
            }

            public void setMode(String mode) {
                this.mode = mode;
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

            public int getRikeyid() {
                return rikeyid;
            }

            public void setRikeyid(int rikeyid) {
                this.rikeyid = rikeyid;
            }

            public String getSops() {
                return sops;
            }

            public void setSops(String sops) {
                this.sops = sops;
            }

            public String getSurroundAudioInfo() {
                return surroundAudioInfo;
            }

            public void setSurroundAudioInfo(String surroundAudioInfo) {
                this.surroundAudioInfo = surroundAudioInfo;
            }

            public String getUniqueid() {
                return uniqueid;
            }

            public void setUniqueid(String uniqueid) {
                this.uniqueid = uniqueid;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            @Override
            public String toString() {
                // Covers all seventeen fields; rikeyid is wrapped in single quotes like the String
                // fields, so the dump does not show which values are numbers.
                return "GameLaunchBean{" +
                        "additionalStates='" + additionalStates + '\'' +
                        ", clientHdrCapDisplayData='" + clientHdrCapDisplayData + '\'' +
                        ", clientHdrCapMetaDataId='" + clientHdrCapMetaDataId + '\'' +
                        ", clientHdrCapSupportedFlagsInUint32='" + clientHdrCapSupportedFlagsInUint32 + '\'' +
                        ", clientHdrCapVersion='" + clientHdrCapVersion + '\'' +
                        ", gcmap='" + gcmap + '\'' +
                        ", gcpersist='" + gcpersist + '\'' +
                        ", hdrMode='" + hdrMode + '\'' +
                        ", localAudioPlayMode='" + localAudioPlayMode + '\'' +
                        ", mode='" + mode + '\'' +
                        ", remoteControllersBitmap='" + remoteControllersBitmap + '\'' +
                        ", rikey='" + rikey + '\'' +
                        ", rikeyid='" + rikeyid + '\'' +
                        ", sops='" + sops + '\'' +
                        ", surroundAudioInfo='" + surroundAudioInfo + '\'' +
                        ", uniqueid='" + uniqueid + '\'' +
                        ", uuid='" + uuid + '\'' +
                        '}';
            }
        }
    }
}

package com.dranerio.gamesdk.data.bean;

import java.util.Arrays;

/**
 * The ZK message tvsdk/speed: data {ip, port, virtId} is a host to probe. The three probe delays
 * are kept by index; an index never probed stays -1 ("no result").
 */
public class ZkSpeedBean extends BaseWsAckBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String ip;
        private int port;
        private int virtId;
        private String requestId;
        private int[] speedValue;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public int getVirtId() {
            return virtId;
        }

        public void setVirtId(int virtId) {
            this.virtId = virtId;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        /** Stores the delay of probe idx (0..2). */
        public void addSpeedValue(int value, int idx) {
            if (speedValue == null) {
                speedValue = new int[]{-1, -1, -1};
            }
            speedValue[idx] = value;
        }

        /** The three delays, or null before any probe. */
        public int[] getSpeedValue() {
            return speedValue;
        }

        @Override
        public String toString() {
            return "DataBean{ip='" + ip + "', port=" + port + ", virtId=" + virtId + ", requestId='"
                    + requestId + "', speedValue=" + Arrays.toString(speedValue) + "}";
        }
    }
}

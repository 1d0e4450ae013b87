package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Builds the outgoing host speed test: the inherited request fields plus a DataBean holding a
 * virtual machine id and three measured delays, each under its annotated key.
 */
public class WsSendSpeedHostBean extends BaseWsSeqBean {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("virtId")
        private int virtId;// 虚拟机Id
        /**
         * The delays are boxed and start null, and with default Gson settings null fields are left
         * out of the written JSON.
         */
        @SerializedName("delay1")
        private Integer delay1;// 测试第一次延迟
        @SerializedName("delay2")
        private Integer delay2;// 测试第二次延迟
        @SerializedName("delay3")
        private Integer delay3;// 测试第三次延迟

        /**
         * Each delay getter unboxes to int, so reading a delay that was never set throws
         * NullPointerException.
         */
        public int getDelay1() {
            return delay1;
        }

        /**
         * Setters take int, so after any set call the delay is no longer null.
         */
        public void setDelay1(int delay1) {
            this.delay1 = delay1;
        }

        public int getDelay2() {
            return delay2;
        }

        public void setDelay2(int delay2) {
            this.delay2 = delay2;
        }

        public int getDelay3() {
            return delay3;
        }

        public void setDelay3(int delay3) {
            this.delay3 = delay3;
        }

        public int getVirtId() {
            return virtId;
        }

        public void setVirtId(int virtId) {
            this.virtId = virtId;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "virtId=" + virtId +
                    ", delay1=" + delay1 +
                    ", delay2=" + delay2 +
                    ", delay3=" + delay3 +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Unlike the other beans, this puts quotes around timestamp and code as well as the string
        // fields.
        return "WsSendSpeedHostBean{" +
                "src_uuid='" + src_uuid + '\'' +
                ", dst_uuid='" + dst_uuid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", requestid='" + requestid + '\'' +
                ", version='" + version + '\'' +
                ", type='" + type + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

}

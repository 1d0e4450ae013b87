/*
 * Gson-mapped answer of the deposit request: code and msg around a DataBean whose only field is
 * the pay URL.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of apk/deposit: the pay URL shown as a QR code.
 */
public class VipDepositBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    /**
     * Null when the answer carries no data object, so check it before calling getPayUrl().
     */
    @SerializedName("data")
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stored as the raw string the server sent, with no validation.
         */
        @SerializedName("payUrl")
        private String payUrl;

        public String getPayUrl() {
            return payUrl;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                "payUrl='" + payUrl + "'" +
                "}";
        }
    }
}

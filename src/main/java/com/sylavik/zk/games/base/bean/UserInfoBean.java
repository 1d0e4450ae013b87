/*
 * Gson-mapped answer of the user-info request: an envelope of code and msg around one DataBean.
 * The DataBean carries the account's identity, VIP state, VIP end time and TV login flag. Each
 * field has a plain getter and setter pair, so both JSON libraries named above can read and write
 * it.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user (apk/getUesInfo). isVip "0" = VIP. DataBean is stored as JSON in SP "userInfo" (Gson out, fastjson in).
 */
public class UserInfoBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    /**
     * Null when the key is absent or JSON null, so check it before calling any DataBean getter.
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
         * Boxed, so a missing id gives null, and unboxing it into an int throws
         * NullPointerException.
         */
        @SerializedName("id")
        private Integer id;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("account")
        private String account;
        @SerializedName("phoneNumber")
        private String phoneNumber;
        /**
         * A string, not a boolean. Compare it with "0".equals(getIsVip()), which also handles a
         * null value.
         */
        @SerializedName("isVip")
        private String isVip;
        @SerializedName("vipEndTime")
        private String vipEndTime;
        @SerializedName("loginTvFlag")
        private String loginTvFlag;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public String getVipEndTime() {
            return vipEndTime;
        }

        public void setVipEndTime(String vipEndTime) {
            this.vipEndTime = vipEndTime;
        }

        public String getLoginTvFlag() {
            return loginTvFlag;
        }

        public void setLoginTvFlag(String loginTvFlag) {
            this.loginTvFlag = loginTvFlag;
        }

        /**
         * Lists every field on one line, account and phoneNumber included.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                "id=" + id +
                ", nickname='" + nickname + "'" +
                ", account='" + account + "'" +
                ", phoneNumber='" + phoneNumber + "'" +
                ", isVip='" + isVip + "'" +
                ", vipEndTime='" + vipEndTime + "'" +
                ", loginTvFlag='" + loginTvFlag + "'" +
                "}";
        }
    }
}

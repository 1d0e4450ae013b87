/*
 * Gson parses the device registration reply into a code, a msg and a nested DataBean that carries
 * the hotel binding, the device name and a token; MainPresenter.registerService reads it and
 * treats a null hotelId like -1.
 */
package com.sylavik.zk.games.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of apk/public/initHomeDevice. hotelId -1 = not bound to a hotel; DataBean is stored as JSON in SP "deviceInfo".
 */
public class HomeDeviceBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    /**
     * Null when the reply has no data key; MainPresenter then stops after its code check and
     * one-time setup.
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

    /**
     * Hotel binding of the device; MainPresenter copies a non-empty token into SP "AppToken" only
     * when the device is bound.
     */
    public static class DataBean {
        @SerializedName("hotelId")
        private Long hotelId;
        @SerializedName("hotelName")
        private String hotelName;
        @SerializedName("name")
        private String name;
        @SerializedName("token")
        private String token;

        public Long getHotelId() {
            return hotelId;
        }

        public void setHotelId(Long hotelId) {
            this.hotelId = hotelId;
        }

        public String getHotelName() {
            return hotelName;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Lists all four fields, the token included.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                "hotelId=" + hotelId +
                ", hotelName='" + hotelName + "'" +
                ", name='" + name + "'" +
                ", token='" + token + "'" +
                "}";
        }
    }
}

/*
 * Gson-mapped list of VIP price options: code and msg around DataBean entries, each with an id, a
 * day count, an hour count and an amount.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * VIP price options (selectVipPrice): a duration in days (or hours when days <= 0) and an amount.
 */
public class VipPriceBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("id")
        private Integer id;
        /**
         * Following the rule above, {days: 30, hours: 0} reads as 30 days, and {days: 0, hours:
         * 12} reads as 12 hours. Both fields are boxed, so a missing key gives null, and unboxing
         * it throws NullPointerException.
         */
        @SerializedName("days")
        private Integer days;
        @SerializedName("hours")
        private Integer hours;
        /**
         * The amount stays a string as sent, for example "19.90", so no floating-point rounding
         * happens in this class. Parse it only where a number is actually needed.
         */
        @SerializedName("amount")
        private String amount;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getDays() {
            return days;
        }

        public void setDays(Integer days) {
            this.days = days;
        }

        public Integer getHours() {
            return hours;
        }

        public void setHours(Integer hours) {
            this.hours = hours;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                "id=" + id +
                ", days=" + days +
                ", hours=" + hours +
                ", amount='" + amount + "'" +
                "}";
        }
    }
}

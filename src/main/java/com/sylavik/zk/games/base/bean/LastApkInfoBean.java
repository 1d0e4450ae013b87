/*
 * Gson model of the newest-APK answer: code and msg, and a data object with the version number and
 * name, release notes, the download path, the file's MD5 and the force flag. It holds values only
 * and checks none of them.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The newest APK (selectLastApk). isForce "0" = forced update; versionCode is compared with the app's.
 */
public class LastApkInfoBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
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
         * Boxed: a missing versionCode reads as null, and comparing it as an int unboxes it, which
         * throws for null.
         */
        @SerializedName("versionCode")
        private Integer versionCode;
        @SerializedName("versionName")
        private String versionName;
        @SerializedName("description")
        private String description;
        @SerializedName("filePath")
        private String filePath;
        /**
         * The expected MD5 of the file at filePath, as the server sends it; nothing here computes
         * or verifies it.
         */
        @SerializedName("fileMd5")
        private String fileMd5;
        /**
         * A string, not a boolean, so checks compare text.
         */
        @SerializedName("isForce")
        private String isForce;

        public Integer getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public String getIsForce() {
            return isForce;
        }

        public void setIsForce(String isForce) {
            this.isForce = isForce;
        }

        /**
         * Prints every DataBean field, and any of them may be null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                "versionCode=" + versionCode +
                ", versionName='" + versionName + "'" +
                ", description='" + description + "'" +
                ", filePath='" + filePath + "'" +
                ", fileMd5='" + fileMd5 + "'" +
                ", isForce='" + isForce + "'" +
                "}";
        }
    }
}

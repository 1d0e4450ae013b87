/*
 * Carries a controller's handle code, handle name and configuration URL as Gson-mapped fields,
 * plus a KeyEventBean of key codes, with plain getters and setters.
 */
package com.dranerio.gamesdk.data.bean;

import com.google.gson.annotations.SerializedName;

public class ConfigDataBean {
    /*手柄编码*/
    @SerializedName("handleCode")
    private String handleCode;
    /*协同件名称*/
    @SerializedName("handleName")
    private String handleName;
    /*配置文件地址*/
    @SerializedName("configUrl")
    private String configUrl;
    /*按键类型*/
    private KeyEventBean eventBean;

    public String getHandleCode() {
        return handleCode;
    }

    public void setHandleCode(String handleCode) {
        this.handleCode = handleCode;
    }

    public String getHandleName() {
        return handleName;
    }

    public void setHandleName(String handleName) {
        this.handleName = handleName;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public KeyEventBean getEventBean() {
        return eventBean;
    }

    public void setEventBean(KeyEventBean eventBean) {
        this.eventBean = eventBean;
    }

    @Override
    public String toString() {
        return "ConfigDataBean{" +
                "handleCode='" + handleCode + '\'' +
                ", handleName='" + handleName + '\'' +
                ", configUrl='" + configUrl + '\'' +
                ", eventBean=" + eventBean +
                '}';
    }
}

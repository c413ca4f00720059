/*
 * Holds the device id, OAID, model and OS version for request parameters, all filled by
 * DeviceUtils.getDeviceBean. The underscore field names match the parameter names.
 */
package com.zensavia.ui.bean.base;

/**
 * 设备信息
 */
public class DeviceBean {

    private String device_id;
    private String oaid;
    private String model;
    private String os_version;

    /**
     * When filled by DeviceUtils, this is ANDROID_ID or an empty string, never null.
     */
    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }
}

/*
 * Request body for reporting emulator checks: two text fields and two flags, set through setters
 * only. With no getters, the fields can only be read reflectively, for example by Gson
 * serialization, and flags never set stay false.
 */
package com.zensavia.ui.bean.http;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 模拟器检测上报参数
 */
public class SimulatorBean extends BaseRequestBean {

    private String deviceInfo;
    private String conditionInfo;
    private boolean isDeviceShake;
    private boolean isEmulator;

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setConditionInfo(String conditionInfo) {
        this.conditionInfo = conditionInfo;
    }

    public void setIsDeviceShake(boolean isDeviceShake) {
        this.isDeviceShake = isDeviceShake;
    }

    public void setIsEmulator(boolean isEmulator) {
        this.isEmulator = isEmulator;
    }
}

/*
 * Stores true under SpKeys.DEVICE_SHAKE on every shake; nothing here ever clears the flag, so
 * repeated shakes just write true again.
 */
package com.zensavia.sdk.helper;

import com.zensavia.ui.helper.ShakeDetector;
import com.zensavia.ui.helper.SpHelper;

/**
 * 摇一摇监听：记录设备发生过抖动
 */
public class ShakeListener implements ShakeDetector.OnShakeListener {

    @Override
    public void onShake() {
        SpHelper.putBoolean(SpHelper.SpKeys.DEVICE_SHAKE, true);
    }
}

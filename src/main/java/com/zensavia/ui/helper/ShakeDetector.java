/*
 * Turns accelerometer events into onShake calls. Each event's acceleration magnitude is compared
 * with 2.5 times gravity, and a shake that comes within 500 ms of the last accepted one is
 * dropped. lastShakeTime belongs to each instance, so separate detectors debounce separately.
 */
package com.zensavia.ui.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测（加速度传感器），由调用方注册传感器
 */
public class ShakeDetector implements SensorEventListener {

    // 加速度超过重力的倍数视为摇动
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.5f;
    // 两次摇动的最短间隔
    private static final long SHAKE_INTERVAL = 500;

    public Context context;
    public SensorManager sensorManager;
    public Sensor sensor;

    private OnShakeListener onShakeListener;
    private long lastShakeTime = 0;

    public ShakeDetector(Context context) {
        this.context = context;
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        this.onShakeListener = onShakeListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // For x=20, y=15, z=5 m/s², the magnitude is √650 ≈ 25.5, about 2.6 g, which is above the
        // threshold; a device at rest reads about 1 g.
        double gForce = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            long now = System.currentTimeMillis();
            // Dropped events do not move lastShakeTime, so the gap is always measured from the
            // last accepted shake.
            if (now - lastShakeTime > SHAKE_INTERVAL) {
                lastShakeTime = now;
                if (onShakeListener != null) {
                    onShakeListener.onShake();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 摇动回调
     */
    public interface OnShakeListener {
        void onShake();
    }
}

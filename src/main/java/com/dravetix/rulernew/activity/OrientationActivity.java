/*
 * Base for the sensor screens. It registers the activity with the orientation sensor on resume and
 * unregisters it on pause, and leaves onSensorChanged to subclasses. Those subclasses read
 * values[1] as pitch or values[2] as roll, in degrees.
 */
package com.dravetix.rulernew.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * A screen that follows the orientation sensor while it is in front: onSensorChanged gets its
 * readings between onResume and onPause.
 */
public abstract class OrientationActivity extends BaseActivity implements SensorEventListener {

    @Override
    public void onResume() {
        super.onResume();
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        // Unregistering stops readings while the screen is hidden, so subclasses get no
        // onSensorChanged calls after onPause.
        super.onPause();
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

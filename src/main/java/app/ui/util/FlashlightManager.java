/*
 * Switches the torch through a lazily created singleton. init must supply a context before any
 * switch, since setTorch reads it. toggle and turnOff both go through setTorch, and only setTorch
 * updates the shared flashOn flag. release turns the torch off before dropping the instance.
 */
package app.ui.util;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * The camera torch through the system CameraManager. flashOn tells whether the torch is on.
 */
public final class FlashlightManager {
    public static boolean flashOn;
    private static FlashlightManager instance;
    private static Context context;

    private FlashlightManager() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized FlashlightManager getInstance() {
        if (instance == null) {
            instance = new FlashlightManager();
        }
        return instance;
    }

    public void toggle() {
        setTorch(!flashOn);
    }

    public void turnOff() {
        setTorch(false);
    }

    /** Turns the torch off and drops the instance. */
    public void release() {
        turnOff();
        instance = null;
    }

    private void setTorch(boolean on) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean hasFlash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    manager.setTorchMode(id, on);
                    // flashOn changes only after setTorchMode returns, so a failed call leaves it
                    // as it was; the return stops at the first camera that reports a flash unit.
                    // With no such camera, nothing changes at all.
                    flashOn = on;
                    return;
                }
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Opens the camera when the view's surface becomes available and releases it when the surface goes
 * away, so the camera is held only while there is a surface. Without the camera permission nothing
 * opens and the view stays blank.
 */
package com.dravetix.rulernew.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The back camera's live picture, shown only when the camera permission is granted.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends TextureView implements TextureView.SurfaceTextureListener {
    private Camera camera;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Camera.open returns the first back-facing camera, or null. A null, like any failure
            // in these calls, ends in the catch, which releases whatever was opened so the camera
            // isn't left held.
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            onSurfaceTextureDestroyed(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Returning true lets the view release the SurfaceTexture itself after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

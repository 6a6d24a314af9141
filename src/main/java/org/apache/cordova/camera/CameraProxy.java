/*
 * Opens a camera in startPreview and keeps its info for orientation queries; switchCamera releases
 * it and only advances the id, so the next startPreview opens the new camera.
 */
package org.apache.cordova.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Drives one camera at a time, opened by startPreview, for a portrait screen.
 */
public class CameraProxy {
    private final Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
    private Camera mCamera;
    private int mCameraId;

    public void startPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            mCamera = Camera.open(mCameraId);
            Camera.getCameraInfo(mCameraId, mCameraInfo);
            int degrees = mCameraInfo.orientation;
            // Front images are mirrored, so the rotation runs the other way: orientation 270 gives
            // 90, and 0 stays 0 through the modulo.
            mCamera.setDisplayOrientation(isFrontCamera() ? (360 - degrees) % 360 : degrees);
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    public void switchCamera() {
        releaseCamera();
        // Wraps around, so with two cameras id 1 becomes 0; mCameraInfo keeps the old camera's
        // data until the next startPreview.
        mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
    }

    public void takePicture(Camera.PictureCallback callback) {
        // Needs a prior startPreview, since mCamera is null before it and after releaseCamera.
        mCamera.takePicture(null, null, callback);
    }

    public boolean isFrontCamera() {
        return mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public int getLatestRotation() {
        return mCameraInfo.orientation;
    }
}

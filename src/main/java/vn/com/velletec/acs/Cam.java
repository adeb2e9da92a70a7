/*
 * Reports whether any camera faces the front by reading each camera's info in turn and stopping at
 * the first front-facing one; with no cameras the loop never runs and the result is false.
 */
package vn.com.velletec.acs;

import android.hardware.Camera;

public class Cam {

    private static final Cam sInstance = new Cam();

    public static Cam getInstance() {
        return sInstance;
    }

    public boolean hasFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Checks and requests runtime permissions for an activity.
 */
package vn.com.velletec.ui.utilities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionRequest {

    public interface Response {
        void permissionGranted();

        void permissionDenied();
    }

    /**
     * True for an empty array; stops at the first permission that is not granted.
     */
    public static boolean hasAllPermission(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the all-granted case calls the response, synchronously; otherwise the system asks the
     * user and the answer reaches the activity's onRequestPermissionsResult with request code 1.
     */
    public static void getPermission(Activity activity, String[] permissions, Response response) {
        if (hasAllPermission(activity, permissions)) {
            response.permissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 1);
        }
    }
}

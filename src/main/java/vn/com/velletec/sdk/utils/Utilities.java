/*
 * Shows short toasts and one progress dialog kept in a static field, so any caller can dismiss it.
 */
package vn.com.velletec.sdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import vn.com.photoeditorsdk.R;

public class Utilities {

    private static ProgressDialog sProgressDialog;

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showProgress(Activity activity) {
        dismissCurrentDialog();
        // Indeterminate and not cancelable, so it stays up until dismissCurrentDialog; any earlier
        // dialog is dismissed first.
        sProgressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.msg_loading), true, false);
    }

    public static void dismissCurrentDialog() {
        if (sProgressDialog != null) {
            sProgressDialog.dismiss();
            sProgressDialog = null;
        }
    }
}

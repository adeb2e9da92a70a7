/*
 * Stores the Application in a static field at onCreate so code without a Context can reach it;
 * getInstance is null before that.
 */
package vn.com.velletec;

import android.app.Application;

public class HdcmrApplication extends Application {

    private static HdcmrApplication sInstance;

    public static HdcmrApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}

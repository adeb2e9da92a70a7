package vn.com.velletec;

import android.app.Application;

/** Hands its context to the static helpers. */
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

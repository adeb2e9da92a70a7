package vn.com.velletec;

import android.preference.PreferenceManager;

/** Remote flags, read from the stored settings where a remote-config fetch puts them. */
public class RemoteConfig {

    public static final String KEY_ENABLE_ULTV_ADS_SDK = "enable_ultv_ads_sdk";
    private static final RemoteConfig sInstance = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return sInstance;
    }

    public boolean enableUltvAdsSdk() {
        return PreferenceManager.getDefaultSharedPreferences(HdcmrApplication.getInstance())
                .getBoolean(KEY_ENABLE_ULTV_ADS_SDK, false);
    }
}

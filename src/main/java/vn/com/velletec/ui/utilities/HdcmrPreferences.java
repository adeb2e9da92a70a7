/*
 * Gives typed get and set handles for three settings in the default shared preferences: store
 * location, front camera and the save folder. Each get reads the stored value at call time. Each
 * set writes with apply, which updates memory at once and disk in the background.
 */
package vn.com.velletec.ui.utilities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import vn.com.velletec.Constants;
import vn.com.velletec.HdcmrApplication;

public class HdcmrPreferences {

    public static final BooleanPreference isStoreLocation = new BooleanPreference("is_store_location");
    public static final BooleanPreference isFrontCamera = new BooleanPreference("is_front_camera");
    /**
     * Until a path is saved, get returns the bare folder name, not an absolute path.
     */
    public static final StringPreference saveFileLocation = new StringPreference("save_file_location", Constants.DEFAULT_FOLDER_NAME);

    /**
     * Relies on HdcmrApplication's instance, so it only works after that onCreate.
     */
    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(HdcmrApplication.getInstance());
    }

    public static class BooleanPreference {
        private final String mKey;

        BooleanPreference(String key) {
            mKey = key;
        }

        public boolean get() {
            return preferences().getBoolean(mKey, false);
        }

        public void set(boolean value) {
            preferences().edit().putBoolean(mKey, value).apply();
        }
    }

    public static class StringPreference {
        private final String mKey;
        private final String mDefault;

        StringPreference(String key, String defaultValue) {
            mKey = key;
            mDefault = defaultValue;
        }

        public String get() {
            return preferences().getString(mKey, mDefault);
        }

        public void set(String value) {
            preferences().edit().putString(mKey, value).apply();
        }
    }
}

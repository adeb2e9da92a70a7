package com.utility;

import android.content.Context;
import android.preference.PreferenceManager;

/** Replacement for an outside helper library that cannot be had: default SharedPreferences. */
public class SharedPreference {

    public static void setString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}

/*
 * Holds the default save-folder name and one ad request shared by the ad loads.
 */
package vn.com.velletec;

import com.google.android.gms.ads.AdRequest;

public class Constants {
    public static final String DEFAULT_FOLDER_NAME = "HDCamera";
    public static final AdRequest ADS_REQUEST = new AdRequest.Builder().build();
}

/*
 * Implements the camera app's settings screen. It reads and writes shared toggles in
 * HdcmrPreferences: whether to store location, which camera to use and where to save files. It
 * also launches store, share, feedback and more-apps intents. One of two ad stacks is set up in
 * onCreate, chosen by RemoteConfig.enableUltvAdsSdk(): UPBannerAd/UPInterstitialAd, or AdMob
 * through AdsUtils. Leaving the screen goes through onBackAction, which may show an interstitial
 * first. The ad close callbacks then call finish only when mIsBack was set. Network changes reach
 * onNetworkConnectionChanged only between onResume and onPause, where the listener is registered
 * and removed.
 */
package vn.com.velletec.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.provider.DocumentFile;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tohsoft.lib.AppSelfLib;
import com.up.ads.UPBannerAd;
import com.up.ads.UPInterstitialAd;
import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;
import com.utility.SharedPreference;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.velletec.BuildConfig;
import vn.com.velletec.Constants;
import vn.com.velletec.RemoteConfig;
import vn.com.velletec.acs.Cam;
import vn.com.velletec.sdk.utils.AdsUtils;
import vn.com.velletec.sdk.utils.ConnectionReceiver;
import vn.com.velletec.sdk.utils.NetworkUtil;
import vn.com.velletec.sdk.utils.StorageUtils;
import vn.com.velletec.sdk.utils.Utilities;
import vn.com.velletec.ui.entities.MoreApp;
import vn.com.velletec.ui.entities.MoreAppService;
import vn.com.velletec.ui.entities.RetrofitBase;
import vn.com.velletec.ui.utilities.HdcmrPreferences;
import vn.com.velletec.ui.utilities.PermissionRequest;
import vn.com.velletec.ui.widgets.FolderChooserDialog;
import vn.com.photoeditorsdk.R;

/**
 * Besides its lifecycle methods, it receives connectivity callbacks from ConnectionReceiver so
 * that AdMob ads that failed offline can be requested again.
 */
public class SettingsActivity extends Activity implements ConnectionReceiver.ConnectionReceiverListener {

    private ImageView mBtnBack;
    private View mViewPath, mViewLocation, mViewFeedback, mViewRate, mViewPro, mViewShare, mViewMoreApp, mViewPromotion;
    private TextView mPathLocationSave;
    private AdView mSmartBannerAds;
    private Switch mSwitchLocation;
    private FrameLayout mViewBannerAdsBottom;
    private RadioGroup mSettingCamera;
    private AppCompatRadioButton mRdRear, mRdFront;
    /**
     * Holds the URI passed as the initial folder to the document-tree picker, then the tree URI
     * the picker returns.
     */
    private Uri treeUri;
    /**
     * Request code that ties the folder picker's result to the branch in onActivityResult.
     */
    private static final int REQUEST_CODE_FOLDER = 1006;

    private TextView mVersion;
    private CountDownTimer mCountdownTimer;
    private InterstitialAd mInterstitialAd, mInterstitialAdGift;

    UPInterstitialAd mUpInterstitialAdGift, mUpInterstitialAd;
    private UPBannerAd mBannerAd;
    /**
     * Set only by onBackAction, so that closing the back interstitial finishes the activity while
     * closing the gift ad does not.
     */
    private boolean mIsBack = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the layout is set. It is applied again in onWindowFocusChanged, because
        // these flags can be cleared while the window loses focus.
        hideSystemUi();
        setContentView(R.layout.activity_setting);

        mViewBannerAdsBottom = findViewById(R.id.view_banner_ads_bottom);
        mSettingCamera = findViewById(R.id.setting_camera);
        mRdRear = findViewById(R.id.rd_rear);
        mRdFront = findViewById(R.id.rd_font);
        mBtnBack = findViewById(R.id.back);
        mViewPath = findViewById(R.id.storage_path);
        mViewLocation = findViewById(R.id.location);
        mViewPro = findViewById(R.id.buy_pro);
        mViewFeedback = findViewById(R.id.feedback);
        mViewRate = findViewById(R.id.rate);
        mViewMoreApp = findViewById(R.id.more_app);
        mViewShare = findViewById(R.id.share);
        mViewPromotion = findViewById(R.id.promotion);

        mSwitchLocation = findViewById(R.id.switch_location);
        // In right-to-left layouts the back arrow is rotated half a turn so that it points the way
        // the user reads.
        if (getResources().getBoolean(R.bool.is_right_to_left)) {
            mBtnBack.setRotation(180f);
        }
        mPathLocationSave = findViewById(R.id.path_value);
        mVersion = findViewById(R.id.version);

        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mVersion.setText(getResources().getString(R.string.version) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mSwitchLocation.setChecked(HdcmrPreferences.isStoreLocation.get());
        // The switch mirrors the preference directly. This listener is the only place where
        // toggling the switch, including the toggles from the location row, persists the value.
        mSwitchLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    HdcmrPreferences.isStoreLocation.set(true);
                } else {
                    HdcmrPreferences.isStoreLocation.set(false);
                }
            }
        });

        if (!StorageUtils.getImageFolder(HdcmrPreferences.saveFileLocation.get()).exists()) {
            HdcmrPreferences.saveFileLocation.set(StorageUtils.getImageFolder(Constants.DEFAULT_FOLDER_NAME).getAbsolutePath());
        }

        // Without a front camera the whole rear/front choice is hidden. Otherwise the radio button
        // matching the stored preference is checked.
        if (!Cam.getInstance().hasFrontCamera()) {
            mSettingCamera.setVisibility(View.GONE);
        } else {
            mSettingCamera.setVisibility(View.VISIBLE);
            if (HdcmrPreferences.isFrontCamera.get()) {
                mRdFront.setChecked(true);
            } else {
                mRdRear.setChecked(true);
            }
        }

        // This listener is attached after the initial setChecked calls above, so restoring the
        // saved choice does not write the preference back.
        mSettingCamera.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the front button, including the rear button, stores
                // false.
                if (checkedId == R.id.rd_font) {
                    HdcmrPreferences.isFrontCamera.set(true);
                } else {
                    HdcmrPreferences.isFrontCamera.set(false);
                }
            }
        });

        mPathLocationSave.setText(HdcmrPreferences.saveFileLocation.get());
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackAction();
            }
        });
        mViewPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Lollipop and later the system document-tree picker is used, and its result
                // arrives in onActivityResult. Older versions fall back to the in-app
                // SaveFolderChooserDialog, whose onDismiss writes the choice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    DocumentFile pickedFile = DocumentFile.fromFile(new File(HdcmrPreferences.saveFileLocation.get()));
                    // A file-based URI for the current save folder, passed as EXTRA_INITIAL_URI so
                    // that the picker can open near the current location.
                    treeUri = pickedFile.getUri();

                    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    if (treeUri != null) {
                        i.putExtra(DocumentsContract.EXTRA_INITIAL_URI, treeUri);
                    }
                    startActivityForResult(i, REQUEST_CODE_FOLDER);

                } else {
                    SaveFolderChooserDialog saveFolderChooserDialog = new SaveFolderChooserDialog();
                    saveFolderChooserDialog.show(getFragmentManager(), "FOLDER_FRAGMENT");
                }
            }
        });
        mViewLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both location permissions held, tapping the row flips the switch, and the
                // switch listener persists the change. Otherwise the switch flips only after a
                // grant, and a denial changes nothing.
                if (PermissionRequest.hasAllPermission(SettingsActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})) {
                    mSwitchLocation.setChecked(!mSwitchLocation.isChecked());
                } else {
                    PermissionRequest.getPermission(SettingsActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionRequest.Response() {
                        @Override
                        public void permissionGranted() {
                            mSwitchLocation.setChecked(!mSwitchLocation.isChecked());
                        }

                        @Override
                        public void permissionDenied() {
                        }
                    });
                }
            }
        });
        mViewPro.setVisibility(View.VISIBLE);
        mViewPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyProApp();
            }
        });
        mViewFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSelfLib.sendMailProblem(SettingsActivity.this, "feedback@company.example", getResources().getString(R.string.app_name) + " "
                        + getResources().getString(R.string.title_mail_report));
            }
        });
        mViewRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });
        mViewMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMoreApp();
            }
        });
        mViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
        mViewPromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the UP SDK the gift interstitial is shown only if it is already ready. With
                // AdMob the promotion row is hidden first, then loadAdsFullScreen shows the ad or
                // waits for it to load.
                if (RemoteConfig.getInstance().enableUltvAdsSdk()) {
                    loadUpAdsFullScreen(mUpInterstitialAdGift);
                } else {
                    mViewPromotion.setVisibility(View.GONE);
                    loadAdsFullScreen(mInterstitialAdGift);
                }
            }
        });

        if (RemoteConfig.getInstance().enableUltvAdsSdk()) {
            //Ads UP SDK
            mBannerAd = new UPBannerAd(this, "hdcam_small_banner_id");
            // The banner view is added through runOnUiThread, which on the main thread runs at
            // once during onCreate.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mViewBannerAdsBottom.addView(mBannerAd.getBannerView());
                }
            });
            mUpInterstitialAd = new UPInterstitialAd(this, "hdcam_interstitial_id");
            // Only onClosed acts. It finishes the screen when the ad was shown from onBackAction.
            mUpInterstitialAd.setUpInterstitialAdListener(new UPInterstitialAdListener() {
                @Override
                public void onDisplayed() {

                }

                @Override
                public void onClicked() {

                }

                @Override
                public void onClosed() {
                    if (mIsBack) finish();
                }
            });
            mUpInterstitialAdGift = new UPInterstitialAd(this, "hdcam_interstitial_gift_id");
            // The gift ad is loaded up front. The promotion row shows only after a successful load
            // and is hidden when loading fails.
            mUpInterstitialAdGift.load(new UPInterstitialLoadCallback() {
                @Override
                public void onLoadSuccessed(String sourceName) {
                    if (mViewPromotion != null) mViewPromotion.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(String message) {
                    if (mViewPromotion != null) mViewPromotion.setVisibility(View.GONE);
                }
            });
        } else {
            // Ads Admob
            mInterstitialAd = AdsUtils.getFullScreenAds(this, null, View.GONE, new AdsUtils.OnAdsClosedListener() {
                @Override
                public void onAdClosed() {
                    if (mIsBack)
                        finish();
                }
            });
            // The promotion view and View.GONE are passed to AdsUtils, with no close listener.
            // Closing the gift ad therefore never finishes the activity.
            mInterstitialAdGift = AdsUtils.getFullScreenAdsGift(this, mViewPromotion, View.GONE, null);

            // Inflating the smart banner is posted to the main thread's queue, so it runs after
            // onCreate returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mSmartBannerAds = AdsUtils.inflateSmartBannerAds(SettingsActivity.this, mViewBannerAdsBottom);
                }
            });
        }
    }

    /**
     * Opens the standard edition's store page with a market: URI. When no app handles that scheme,
     * it falls back to the web store URL.
     */
    public void rateApp() {
        String pathNameStore = "market://details?id=" + BuildConfig.VersionType.STANDARD.ApplicationId;
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pathNameStore));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + BuildConfig.VersionType.STANDARD.ApplicationId));
            startActivity(rateIntent);
        }
    }

    /**
     * Same market-then-web fallback as rateApp, but for the PRO edition's application id.
     */
    public void buyProApp() {
        String pathNameStore = "market://details?id=" + BuildConfig.VersionType.PRO.ApplicationId;
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pathNameStore));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + BuildConfig.VersionType.PRO.ApplicationId));
            startActivity(rateIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Ignores results from other requests and cancelled pickers.
        if (requestCode == REQUEST_CODE_FOLDER && resultCode == RESULT_OK) {
            treeUri = resultData.getData();
            // The picked tree URI is saved as a string under "TREE_URI", apart from the path
            // preference, so that later code can reopen the tree.
            SharedPreference.setString(this, "TREE_URI", treeUri.toString());
            grantUriPermission(this.getPackageName(), treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A persistable grant keeps read and write access to the tree after a restart. This
            // call is skipped before KitKat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getContentResolver().takePersistableUriPermission(treeUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // The tree URI is turned into a file-system path, stored as the save location and
            // shown in the path text view.
            String fullPath = StorageUtils.getFullPathFromTreeUri(treeUri, this);
            HdcmrPreferences.saveFileLocation.set(fullPath);
            updatePathLocation(fullPath);
        }
    }

    /**
     * mIsBack is set before any ad is shown so that the close listener finishes the activity. With
     * no ready or loaded interstitial, the screen finishes at once.
     */
    private void onBackAction() {
        mIsBack = true;
        if (RemoteConfig.getInstance().enableUltvAdsSdk()) {
            if (mUpInterstitialAd != null && mUpInterstitialAd.isReady()) {
                mUpInterstitialAd.show();
            } else {
                finish();
            }
        } else {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                finish();
            }
        }
    }

    /**
     * The hardware back key takes the same ad-then-finish path as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        onBackAction();
    }

    /**
     * Builds a plain-text share message and opens the system chooser. Any exception, such as a
     * missing chooser target, is ignored.
     */
    public void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareMessage = "\n" + getString(R.string.msg_share_app) + "\n\n";
            // Uses BuildConfig.APPLICATION_ID, the id of the running build, unlike rateApp and
            // buyProApp, which name a fixed edition.
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.title_choose_one)));
        } catch (Exception e) {
        }
    }

    private ProgressDialog progressDialog;
    /**
     * Static cache of the more-apps suffix fetched from the server. It is shared by all instances
     * and lasts for the process; an empty value means it has not been fetched yet.
     */
    public static String sIDMoreApp = "";

    /**
     * A cached id opens the store at once. Otherwise, when online, it shows a reused progress
     * dialog, fetches the id over Retrofit, caches it and opens it. When offline it only shows a
     * toast.
     */
    public void getMoreApp() {
        if (!TextUtils.isEmpty(sIDMoreApp)) {
            moreApp(sIDMoreApp);
        } else {
            if (isOnline()) {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(this, null, getString(R.string.msg_loading), false, false);
                } else {
                    progressDialog.show();
                }
                // The callback dismisses the dialog on both success and failure. A successful
                // response with a null body opens nothing, and the cache stays empty.
                RetrofitBase.getInstance().createService(MoreAppService.class).getMoreapp(BuildConfig.APPLICATION_ID).enqueue(new Callback<MoreApp>() {
                    @Override
                    public void onResponse(Call<MoreApp> call, Response<MoreApp> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            MoreApp body = response.body();
                            if (body != null) {
                                sIDMoreApp = body.moreapp;
                                moreApp(body.moreapp);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MoreApp> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });
            } else {
                Toast.makeText(this, R.string.msg_please_check_internet_connect, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void moreApp(String moreapp) {
        if (TextUtils.isEmpty(moreapp)) return;
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://" + moreapp));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/" + moreapp));
            startActivity(rateIntent);
        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Shows the UP interstitial only if it is ready. Unlike the AdMob path, it never triggers a
     * load or a wait.
     */
    public void loadUpAdsFullScreen(UPInterstitialAd upInterstitialAd) {
        if (upInterstitialAd != null && upInterstitialAd.isReady()) {
            upInterstitialAd.show();
        }
    }

    /**
     * If the ad is already loaded it shows at once. Otherwise it requests a load and waits up to
     * 5000 ms, checking every 1000 ms.
     */
    public void loadAdsFullScreen(final InterstitialAd interstitialAd) {
        // A loaded ad is shown immediately. Otherwise it needs a connection, shows a progress
        // dialog, starts a load and polls for it.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            if (!NetworkUtil.isConnectInternet(this)) {
                Utilities.showToast(getApplicationContext(), getString(R.string.msg_please_check_internet_connect));
                return;
            }
            Utilities.showProgress(this);
            interstitialAd.loadAd(Constants.ADS_REQUEST);
            // Any earlier poll timer is cancelled first, so two timers never race to show the same
            // ad.
            cancelCountDownTimer();
            // Total 5000 ms with ticks every 1000 ms. For example, an ad that loads 2.4 s in is
            // seen at the next tick, about 3 s in, and shown there. An ad still loading at 5 s is
            // dropped, with only the dialog dismissed.
            mCountdownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // On an early load the timer is cancelled and onFinish is called by hand. This
                    // dismisses the dialog and shows the ad without waiting out the full 5 s.
                    if (interstitialAd.isLoaded()) {
                        cancel();
                        this.onFinish();
                    }
                }

                @Override
                public void onFinish() {
                    Utilities.dismissCurrentDialog();
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            };
            mCountdownTimer.start();
        }
    }

    /**
     * Nulls the field after cancelling, so that a second call does nothing.
     */
    private void cancelCountDownTimer() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) hideSystemUi();
    }

    /**
     * Immersive sticky mode hides the status and navigation bars. A swipe reveals them only for a
     * moment, and the layout flags keep the content laid out behind them.
     */
    protected void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Only the first grant result is checked. The switch and the preference are set to match it,
     * rather than toggled as the row click does.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mSwitchLocation.setChecked(true);
            HdcmrPreferences.isStoreLocation.set(true);
        } else {
            mSwitchLocation.setChecked(false);
            HdcmrPreferences.isStoreLocation.set(false);
        }
    }

    public void updatePathLocation(String path) {
        mPathLocationSave.setText(path);
    }

    /**
     * Nested static so that the fragment manager can recreate it. onDismiss casts its host to
     * SettingsActivity, so it can only be shown from this activity.
     */
    public static class SaveFolderChooserDialog extends FolderChooserDialog {

        @Override
        public void onDismiss(DialogInterface dialog) {
            String path = getChosenFolder();
            // An empty chosen folder, as when the dialog is cancelled, leaves the saved location
            // and the displayed path unchanged.
            if (!TextUtils.isEmpty(path)) {
                HdcmrPreferences.saveFileLocation.set(path);
                ((SettingsActivity) getActivity()).updatePathLocation(path);
            }
            super.onDismiss(dialog);
        }
    }

    /**
     * Only acts when connectivity returns. It requests each AdMob interstitial that is not yet
     * loaded, and the banner whenever its container is not visible. The UP SDK fields are not
     * touched here.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
                mInterstitialAd.loadAd(Constants.ADS_REQUEST);
            }
            if (mInterstitialAdGift != null && !mInterstitialAdGift.isLoaded()) {
                mInterstitialAdGift.loadAd(Constants.ADS_REQUEST);
            }
            if (mSmartBannerAds != null && mViewBannerAdsBottom.getVisibility() != View.VISIBLE) {
                mSmartBannerAds.loadAd(Constants.ADS_REQUEST);
            }
        }
    }

    /**
     * Registering in onResume and removing in onPause limits network callbacks to while the screen
     * is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Register connectivity receiver
        ConnectionReceiver.registerListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregister connectivity receiver
        ConnectionReceiver.removeListener();
    }

}

/*
 * Robolectric tests of SettingsActivity, driven through its views. They cover the default folder
 * and camera rows, the location permission, folder picking by the system tree picker and by the
 * in-app chooser, and the store, mail and share intents. They also cover the more-apps lookup
 * against a local server and ad behaviour with the ads flag on or off, online or offline. Helpers
 * start the activity through resume, toggle connectivity by swapping the shadow's active network
 * and run main-looper tasks with idle().
 */
package vn.com.velletec.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import moreapp.MoreAppServer;
import vn.com.photoeditorsdk.R;
import vn.com.velletec.Constants;
import vn.com.velletec.RemoteConfig;
import vn.com.velletec.sdk.utils.StorageUtils;
import vn.com.velletec.ui.utilities.HdcmrPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final ConnectivityManager mConnectivity = (ConnectivityManager) mApp.getSystemService(Application.CONNECTIVITY_SERVICE);
    /**
     * The default network Robolectric reports, kept so setOnline(true) can restore it.
     */
    private final NetworkInfo mOnline = mConnectivity.getActiveNetworkInfo();
    /**
     * The relative HDCamera resolved under public Pictures, the folder the activity falls back to.
     */
    private final String mDefaultFolder = StorageUtils.getImageFolder(Constants.DEFAULT_FOLDER_NAME).getAbsolutePath();
    private HttpServer mServer;

    @After
    public void tearDown() {
        // sIDMoreApp is static and outlives each test, so an answer cached by one test would skip
        // the server in the next.
        SettingsActivity.sIDMoreApp = "";
        // Stops a server left running when a test fails before tapMoreAppsAndWait clears it.
        if (mServer != null) mServer.stop(0);
    }

    private static SettingsActivity start() {
        // setup drives the activity through create, start and resume, so its listeners and ads are
        // in place.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    private void setOnline(boolean online) {
        // A null active network makes NetworkUtil.isConnectInternet return false.
        shadowOf(mConnectivity).setActiveNetworkInfo(online ? mOnline : null);
    }

    private void useUpAds() {
        // commit writes synchronously, so the flag is stored before the next start() reads it.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean(RemoteConfig.KEY_ENABLE_ULTV_ADS_SDK, true).commit();
    }

    private static void idle() {
        // Runs the tasks now due on the main looper, including ad and network callbacks posted
        // there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(mApp).getNextStartedActivity();
    }

    /**
     * With no camera registered in the shadow, the camera row must be hidden. The saved folder
     * becomes the absolute default path, not the bare name.
     */
    @Test
    public void opensWithVersionAndDefaultFolderAndNoCameraChoiceWithoutFrontCamera() {
        SettingsActivity activity = start();
        assertEquals("Version 2.1.3 ", text(activity, R.id.version));
        assertEquals(mDefaultFolder, text(activity, R.id.path_value));
        assertEquals(mDefaultFolder, HdcmrPreferences.saveFileLocation.get());
        assertEquals(View.GONE, activity.findViewById(R.id.setting_camera).getVisibility());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
    }

    @Test
    @Config(qualifiers = "ar")
    public void turnsBackArrowInRightToLeftLocales() {
        // In the ar locale the back arrow is turned 180 degrees to point the other way.
        assertEquals(180f, start().findViewById(R.id.back).getRotation(), 0f);
    }

    @Test
    public void showsSavedFolderUntilItIsGone() {
        File folder = new File(mApp.getCacheDir(), "Saved");
        // mkdirs is true only if it created the folder, so the test starts from a fresh one.
        assertTrue(folder.mkdirs());
        HdcmrPreferences.saveFileLocation.set(folder.getPath());
        assertEquals(folder.getPath(), text(start(), R.id.path_value));
        assertTrue(folder.delete());
        // Once the saved folder is deleted, the next start falls back to the default path.
        assertEquals(mDefaultFolder, text(start(), R.id.path_value));
    }

    @Test
    public void locationRowFlipsSavedSwitchWhenPermitted() {
        HdcmrPreferences.isStoreLocation.set(true);
        // With both location permissions held, the row toggles the switch without asking.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SettingsActivity activity = start();
        assertTrue(checked(activity, R.id.switch_location));
        activity.findViewById(R.id.location).performClick();
        assertFalse(checked(activity, R.id.switch_location));
        assertFalse(HdcmrPreferences.isStoreLocation.get());
    }

    @Test
    public void locationRowAsksPermissionAndTheAnswerSetsSwitch() {
        SettingsActivity activity = start();
        activity.findViewById(R.id.location).performClick();
        assertFalse(checked(activity, R.id.switch_location));
        // Without permissions the click asks, and the switch stays off until the answer comes.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

        // Request code 1 matches PermissionRequest; 0 is PERMISSION_GRANTED and -1 is
        // PERMISSION_DENIED, so the two calls turn the switch on and then off.
        activity.onRequestPermissionsResult(1, asked, new int[]{0, 0});
        assertTrue(checked(activity, R.id.switch_location));
        assertTrue(HdcmrPreferences.isStoreLocation.get());
        activity.onRequestPermissionsResult(1, asked, new int[]{-1, -1});
        assertFalse(checked(activity, R.id.switch_location));
        assertFalse(HdcmrPreferences.isStoreLocation.get());
    }

    @Test
    public void cameraChoiceIsSavedAndShownOnNextStart() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers one front-facing camera at id 0, so a front camera exists.
        ShadowCamera.addCameraInfo(0, front);
        SettingsActivity activity = start();
        // Rear is selected until the user picks front.
        assertTrue(checked(activity, R.id.rd_rear));
        activity.findViewById(R.id.rd_font).performClick();
        assertTrue(HdcmrPreferences.isFrontCamera.get());
        // A fresh activity reads the saved choice back.
        assertTrue(checked(start(), R.id.rd_font));
    }

    @Test
    public void systemPickerSavesTreeAndPlainPathAndCancelKeepsFolder() {
        SettingsActivity activity = start();
        activity.findViewById(R.id.storage_path).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        // The picker opens at the current folder, passed as a file URI.
        assertEquals(Uri.fromFile(new File(mDefaultFolder)), pick.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI));
        // A cancelled pick leaves the saved folder unchanged.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(mDefaultFolder, HdcmrPreferences.saveFileLocation.get());

        // The tree id primary:DCIM/Camera maps to the external storage path plus /DCIM/Camera.
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:DCIM/Camera");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree));
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera";
        assertEquals(path, HdcmrPreferences.saveFileLocation.get());
        assertEquals(path, text(activity, R.id.path_value));
        // The tree URI is also kept under TREE_URI, and its permission is persisted with the
        // content resolver.
        assertEquals(tree.toString(), PreferenceManager.getDefaultSharedPreferences(mApp).getString("TREE_URI", null));
        assertEquals(tree, mApp.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }

    @Test
    public void treeUriBecomesPlainPathOnItsVolume() {
        String external = Environment.getExternalStorageDirectory().getPath();
        // "primary:" splits into primary and an empty path, giving the bare volume;
        // "1A2B-3C4D:Photos/2024" gives /storage/1A2B-3C4D joined to Photos/2024.
        String[][] cases = {{"primary:", external}, {"1A2B-3C4D:Photos/2024", "/storage/1A2B-3C4D/Photos/2024"}};
        for (String[] c : cases) {
            Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", c[0]);
            assertEquals(c[1], StorageUtils.getFullPathFromTreeUri(tree, mApp));
        }
    }

    private SettingsActivity chooseInPhotosAndPress(int button) {
        // Photos must be newly created under external storage, where the chooser starts listing.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Photos").mkdirs());
        SettingsActivity activity = start();
        new SettingsActivity.SaveFolderChooserDialog().show(activity.getFragmentManager(), "FOLDER_FRAGMENT");
        // Forces the fragment transaction, so the dialog exists before it is looked up.
        activity.getFragmentManager().executePendingTransactions();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) shadowOf(dialog).getView();
        // Starts at 1 to skip the ".." row; clicking Photos makes it the listed folder.
        for (int i = 1; i < list.getCount(); i++) {
            if ("Photos".equals(list.getItemAtPosition(i))) shadowOf(list).performItemClick(i);
        }
        dialog.getButton(button).performClick();
        // Lets the button's dismissal and any posted result handling run.
        idle();
        return activity;
    }

    @Test
    public void folderChooserSavesChosenFolder() {
        String photos = new File(Environment.getExternalStorageDirectory(), "Photos").getAbsolutePath();
        SettingsActivity activity = chooseInPhotosAndPress(AlertDialog.BUTTON_POSITIVE);
        // The positive button saves the folder then listed, Photos, and the row shows it.
        assertEquals(photos, HdcmrPreferences.saveFileLocation.get());
        assertEquals(photos, text(activity, R.id.path_value));
    }

    @Test
    public void folderChooserCancelKeepsFolder() {
        // Cancel after moving into Photos leaves both the row and the setting at the default.
        assertEquals(mDefaultFolder, text(chooseInPhotosAndPress(AlertDialog.BUTTON_NEGATIVE), R.id.path_value));
        assertEquals(mDefaultFolder, HdcmrPreferences.saveFileLocation.get());
    }

    private void assertStoreLinks(int row, String appId) {
        SettingsActivity activity = start();
        activity.findViewById(row).performClick();
        // Without activity checking, the market intent is simply recorded as started.
        assertEquals(Uri.parse("market://details?id=" + appId), nextStarted().getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + appId);
        // Only the web listing resolves. With checkActivities on, starting the unresolved market
        // intent fails, and the row must fall back to the web URL.
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        shadowOf(mApp).checkActivities(true);
        activity.findViewById(row).performClick();
        assertEquals(web, nextStarted().getData());
    }

    @Test
    public void rateOpensStandardListing() {
        assertStoreLinks(R.id.rate, "com.toh.nhejk");
    }

    @Test
    public void buyProOpensProListing() {
        assertStoreLinks(R.id.buy_pro, "com.toh.nhejk.pro");
    }

    @Test
    public void feedbackSendsMail() {
        // Feedback opens a mailto intent with a fixed subject.
        start().findViewById(R.id.feedback).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:feedback@company.example"), mail.getData());
        assertEquals("HD Camera Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareOffersStoreLink() {
        start().findViewById(R.id.share).performClick();
        Intent chooser = nextStarted();
        assertEquals("Choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real share intent: plain text with a store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("HD Camera", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("\nTry this camera app:\n\nhttps://play.google.com/store/apps/details?id=com.toh.nhejk\n\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private SettingsActivity tapMoreAppsAndWait(File data) throws Exception {
        // Starts MoreAppServer on the port of the more_app_server URL, passing data as the file it
        // is given.
        mServer = MoreAppServer.start(Uri.parse(mApp.getString(R.string.more_app_server)).getPort(), data);
        SettingsActivity activity = start();
        activity.findViewById(R.id.more_app).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Polls up to 500 times at 10 ms, about 5 s, running main-looper tasks so the network
        // callback can close the progress dialog.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(progress.isShowing());
        mServer.stop(0);
        // Cleared so tearDown does not stop it a second time.
        mServer = null;
        return activity;
    }

    @Test
    public void moreAppsAsksServerOnceThenUsesCache() throws Exception {
        SettingsActivity activity = tapMoreAppsAndWait(new File("stubs/moreapp.properties"));
        // The second click, with the server already stopped, still opens the same link, so the
        // first answer was cached.
        assertEquals(Uri.parse("market://dev?id=Velletec"), nextStarted().getData());
        activity.findViewById(R.id.more_app).performClick();
        assertEquals(Uri.parse("market://dev?id=Velletec"), nextStarted().getData());
    }

    @Test
    public void moreAppsErrorAnswerOnlyDismissesDialog() throws Exception {
        // An empty temporary file is passed as data; the dialog still closes and no activity
        // starts.
        tapMoreAppsAndWait(File.createTempFile("moreapp", ".properties"));
        assertNull(nextStarted());
    }

    @Test
    public void moreAppsOfflineShowsToast() {
        // Offline, tapping the row shows a toast.
        setOnline(false);
        start().findViewById(R.id.more_app).performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upPromotionShowsAfterGiftLoadedAndKeepsScreen() {
        // With the ads flag on, the promotion row is visible at once. A click uses up the gift ad,
        // which is then no longer ready, and the screen stays open.
        useUpAds();
        SettingsActivity activity = start();
        View promotion = activity.findViewById(R.id.promotion);
        assertEquals(View.VISIBLE, promotion.getVisibility());
        promotion.performClick();
        assertFalse(activity.mUpInterstitialAdGift.isReady());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void admobPromotionHidesRowAndShowsGiftOrLoadsItFirst() {
        SettingsActivity activity = start();
        View promotion = activity.findViewById(R.id.promotion);
        assertEquals(View.VISIBLE, promotion.getVisibility());
        // With the flag off, the first click hides the row and opens no progress dialog.
        promotion.performClick();
        assertEquals(View.GONE, promotion.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        setOnline(false);
        promotion.performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());

        setOnline(true);
        promotion.performClick();
        // Online, a click shows a progress dialog that idle() closes, and the activity keeps
        // running.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        idle();
        assertFalse(progress.isShowing());
        assertFalse(activity.isFinishing());
        activity.onNetworkConnectionChanged(true);
        // SystemClock.sleep advances Robolectric's clock by 5 s, so delayed tasks from the
        // reconnect become due for idle().
        SystemClock.sleep(5000);
        idle();
        promotion.performClick();
        // The same dialog as before means this click opened no new progress dialog.
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    private void assertBackShowsAdThenFinishes(boolean upAds) {
        if (upAds) useUpAds();
        SettingsActivity activity = start();
        // Back finishes the activity; with the flag on, the interstitial is used up and no longer
        // ready.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        if (upAds) assertFalse(activity.mUpInterstitialAd.isReady());

        // Offline, the back arrow still finishes the activity.
        setOnline(false);
        activity = start();
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upBackShowsReadyInterstitialThenFinishes() {
        assertBackShowsAdThenFinishes(true);
    }

    @Test
    public void admobBackShowsLoadedInterstitialThenFinishes() {
        assertBackShowsAdThenFinishes(false);
    }

    @Test
    public void upBannerFillsBottomContainer() {
        useUpAds();
        // With the flag on, the bottom container holds exactly one child view.
        assertEquals(1, ((FrameLayout) start().findViewById(R.id.view_banner_ads_bottom)).getChildCount());
    }

    @Test
    public void admobReloadsBannerAndAdsOnReconnectWhileResumed() {
        setOnline(false);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Offline, the banner load fails, leaving the AdView in a hidden container.
        idle();
        FrameLayout banner = (FrameLayout) controller.get().findViewById(R.id.view_banner_ads_bottom);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, banner.getVisibility());

        setOnline(true);
        // While the activity is paused, a connectivity broadcast leaves the banner hidden.
        controller.pause();
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.GONE, banner.getVisibility());

        // After resume, the same broadcast reloads the ads, and both the banner and the promotion
        // row become visible.
        controller.resume();
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.promotion).getVisibility());
    }
}

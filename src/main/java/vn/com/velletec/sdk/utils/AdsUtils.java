/*
 * Creates AdMob interstitial and smart-banner ads and starts loading each at once with the shared
 * Constants.ADS_REQUEST. The two public interstitial factories differ only in their ad unit id and
 * both go through getInterstitialAd. Its listener turns load success or failure into a visibility
 * change on an optional view and forwards the close event to an optional callback. The banner
 * factory adds the AdView to the given container and shows or hides that container by the load
 * result.
 */
package vn.com.velletec.sdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import vn.com.velletec.Constants;

public class AdsUtils {

    public interface OnAdsClosedListener {
        void onAdClosed();
    }

    public static InterstitialAd getFullScreenAds(Context context, View view, int visibilityOnFail, OnAdsClosedListener listener) {
        return getInterstitialAd(context, "hdcam_admob_interstitial_id", view, visibilityOnFail, listener);
    }

    public static InterstitialAd getFullScreenAdsGift(Context context, View view, int visibilityOnFail, OnAdsClosedListener listener) {
        return getInterstitialAd(context, "hdcam_admob_interstitial_gift_id", view, visibilityOnFail, listener);
    }

    private static InterstitialAd getInterstitialAd(Context context, String adUnitId, final View view,
                                                    final int visibilityOnFail, final OnAdsClosedListener listener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        // The listener is attached before loadAd so the load callbacks reach it; view and listener
        // may each be null.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (view != null) view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Callers choose what a failed load does to the view, for example View.GONE to
                // take it out of the layout.
                if (view != null) view.setVisibility(visibilityOnFail);
            }

            @Override
            public void onAdClosed() {
                if (listener != null) listener.onAdClosed();
            }
        });
        interstitialAd.loadAd(Constants.ADS_REQUEST);
        return interstitialAd;
    }

    public static AdView inflateSmartBannerAds(Context context, final FrameLayout container) {
        AdView adView = new AdView(context);
        adView.setAdUnitId("hdcam_admob_smart_banner_id");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                container.setVisibility(View.GONE);
            }
        });
        // The AdView joins the container before loading, so the callbacks only have to flip the
        // container's visibility.
        container.addView(adView);
        adView.loadAd(Constants.ADS_REQUEST);
        return adView;
    }
}

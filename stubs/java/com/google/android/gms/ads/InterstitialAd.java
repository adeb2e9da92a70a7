package com.google.android.gms.ads;

import android.content.Context;

import vn.com.velletec.sdk.utils.NetworkUtil;

/**
 * Stand-in for the AdMob interstitial: it fetches nothing, loads while online, and show() of a
 * loaded ad is opened, closed and used up.
 */
public class InterstitialAd {

    static final int ERROR_CODE_NETWORK_ERROR = 2;
    private final Context mContext;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mLoaded = NetworkUtil.isConnectInternet(mContext);
        if (mLoaded) {
            mAdListener.onAdLoaded();
        } else {
            mAdListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
        }
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            mAdListener.onAdOpened();
            mAdListener.onAdClosed();
        }
    }
}

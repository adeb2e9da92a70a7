package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import vn.com.velletec.sdk.utils.NetworkUtil;

/** Stand-in for the AdMob banner: a blank view that loads while online and fails offline. */
public class AdView extends FrameLayout {

    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (NetworkUtil.isConnectInternet(getContext())) {
            mAdListener.onAdLoaded();
        } else {
            mAdListener.onAdFailedToLoad(InterstitialAd.ERROR_CODE_NETWORK_ERROR);
        }
    }
}

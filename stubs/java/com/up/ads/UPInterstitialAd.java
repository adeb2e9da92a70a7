package com.up.ads;

import android.content.Context;

import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;

import vn.com.velletec.sdk.utils.NetworkUtil;

/**
 * Stand-in for the UP ads SDK's interstitial: it fetches nothing, preloads on creation, loads
 * while online, and show() of a ready ad is displayed, closed and used up.
 */
public class UPInterstitialAd {

    private final Context mContext;
    private UPInterstitialAdListener mListener;
    private boolean mReady;

    public UPInterstitialAd(Context context, String placementId) {
        mContext = context;
        mReady = NetworkUtil.isConnectInternet(context);
    }

    public void setUpInterstitialAdListener(UPInterstitialAdListener listener) {
        mListener = listener;
    }

    public void load(UPInterstitialLoadCallback callback) {
        mReady = NetworkUtil.isConnectInternet(mContext);
        if (mReady) {
            callback.onLoadSuccessed("stand-in");
        } else {
            callback.onLoadFailed("offline");
        }
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        if (mReady) {
            mReady = false;
            if (mListener != null) {
                mListener.onDisplayed();
                mListener.onClosed();
            }
        }
    }
}

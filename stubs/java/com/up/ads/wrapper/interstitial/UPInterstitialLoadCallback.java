package com.up.ads.wrapper.interstitial;

/** Stand-in for the UP ads SDK's interstitial load callback. */
public interface UPInterstitialLoadCallback {
    void onLoadSuccessed(String sourceName);

    void onLoadFailed(String message);
}

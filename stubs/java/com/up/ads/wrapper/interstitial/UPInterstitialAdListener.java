package com.up.ads.wrapper.interstitial;

/** Stand-in for the UP ads SDK's interstitial listener. */
public interface UPInterstitialAdListener {
    void onDisplayed();

    void onClicked();

    void onClosed();
}

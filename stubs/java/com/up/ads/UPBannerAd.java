package com.up.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the UP ads SDK's banner: a blank view. */
public class UPBannerAd {

    private final View mBannerView;

    public UPBannerAd(Context context, String placementId) {
        mBannerView = new View(context);
    }

    public View getBannerView() {
        return mBannerView;
    }
}

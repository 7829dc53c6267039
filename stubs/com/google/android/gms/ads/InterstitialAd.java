// Stand-in for the Google Mobile Ads SDK (AdMob), which needs Google Play services and an ad
// server: ads load at once in this process and show nothing.
package com.google.android.gms.ads;

import android.content.Context;

/** loadAd makes an ad ready; show() closes it at once, and it is gone until the next loadAd. */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (adListener != null)
            adListener.onAdClosed();
    }
}

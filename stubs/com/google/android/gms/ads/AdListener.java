// Stand-in for the Google Mobile Ads SDK (AdMob), which needs Google Play services and an ad
// server: ads load at once in this process and show nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}

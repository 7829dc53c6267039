// Stand-in for the Google Mobile Ads SDK (AdMob), which needs Google Play services and an ad
// server: ads load at once in this process and show nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain view where the banner would be; loadAd reports the ad loaded to its listener. */
public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null)
            adListener.onAdLoaded();
    }
}

// Stand-in for the Google Mobile Ads SDK (AdMob), which needs Google Play services and an ad
// server: ads load at once in this process and show nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}

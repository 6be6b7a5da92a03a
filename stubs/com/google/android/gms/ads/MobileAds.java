// Stand-in for the AdMob SDK's MobileAds: initialize has nothing to set up, no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}

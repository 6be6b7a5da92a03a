// Stand-in for the AdMob SDK's MobileAds.initialize: nothing to set up, no ad is ever served.
package unnamed;

import android.content.Context;

public class AdMobSdk {

    public static void initialize(Context context, String appId) {
    }
}

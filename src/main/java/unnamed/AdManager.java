/*
 * Routes banner and interstitial requests to one of several ad SDKs by a numeric type, and
 * switches to a replacement type from AppSettings when an ad fails. Banner methods fill a
 * caller-supplied ViewGroup, replacing its children, and can append a close button that hides the
 * container; closable mode requires a LinearLayout. Interstitials are either shown in process
 * through per-network holders, which load on the first call and show from their load callback, or
 * handed to MyAdsActivity with a network code extra. Each failure path reads AppSettings.load()
 * again to pick the fallback and skips it when the fallback is the network that just failed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.Utils;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.welnera.musicplayer.Apploader;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.api.MyAdsActivity;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AdManager {

    /**
     * Set once by getInstance and reused for the rest of the process; it is null until the first
     * getInstance call.
     */
    public static AdManager instance;

    /**
     * The first caller's application context is kept for the life of the process; later contexts are ignored.
     */
    public static synchronized AdManager getInstance(Context context){
        if (instance == null){
            instance = new AdManager(context);
        }
        return instance;
    }


    private Context context;
    private AdManager(Context context){
        // An Activity is swapped for its application context so the long-lived singleton does not
        // keep the Activity alive; any other context is stored as given.
        if (context instanceof Activity){
            this.context = context.getApplicationContext();
        }else {
            this.context = context;
        }

    }

    // Ad network types: 1 AdMob, 2 StartApp, 3 Facebook, 8 Unity; the others pick one of them at random
    public void showBannerByType(ViewGroup containerView, int adType, boolean isClosable){
        // Types 1–3 call a network directly and 4–7 pick one at random, either by recursing with
        // ApkIntents.randomBetween or by a coin flip in case 5; any value outside 1–7 matches no
        // case and shows nothing. Example: type 6 recurses with whatever randomBetween(2, 3)
        // returns, and that value is matched against this same switch.
        switch (adType){
            case 1:
                showAdMobBanner(containerView, isClosable);
                break;
            case 2:
                showStartAppBanner(containerView,isClosable);
                break;
            case 3:
                showFacebookBanner(containerView,isClosable);
                break;
            case 4:
                showBannerByType(containerView, ApkIntents.randomBetween(1, 2), isClosable);

                break;
            case 5:
                // Type 5 never reaches StartApp: a draw of 1 means AdMob, anything else Facebook.
                if (ApkIntents.randomBetween(1, 2) == 1){
                    showAdMobBanner(containerView, isClosable);
                }else {
                    showFacebookBanner(containerView, isClosable);
                }
                break;
            case 6:
                showBannerByType(containerView,ApkIntents.randomBetween(2, 3), isClosable);
                break;
            case 7:
                showBannerByType(containerView,ApkIntents.randomBetween(1, 3), isClosable);
                break;
        }
    }

    public void showInterstitialByType(int adType,boolean isShowAtRun){
        // Interstitial codes match the banner ones for 1–3 and add 8 for Unity, but the random
        // groups differ: 4 draws from 1–2, 5 from 2–3, 6 flips between StartApp and Facebook, and
        // 7 draws from 1–3. isShowAtRun is passed through unchanged, and StartApp ignores it.
        switch (adType){
            case 1:
                showApiInterstitial(isShowAtRun);
                break;
            case 2:
                showStartAppInterstitial();
                break;
            case 3:
                showFacebookInterstitial(isShowAtRun);
                break;
            case 4:
                showInterstitialByType(ApkIntents.randomBetween(1, 2), isShowAtRun);
                break;
            case 5:
                showInterstitialByType(ApkIntents.randomBetween(2, 3), isShowAtRun);
                break;
            case 6:
                if (ApkIntents.randomBetween(1, 2) == 1){
                    showStartAppInterstitial();
                }else {
                    showFacebookInterstitial(isShowAtRun);
                }
                break;
            case 7:
                showInterstitialByType(ApkIntents.randomBetween(1, 3), isShowAtRun);
                break;
            case 8:
                showUnityInterstitial(isShowAtRun);
                break;
        }

    }

    /**
     * Process-wide holder of one Facebook interstitial; showAd either shows a loaded ad or starts
     * a load, and the load callback calls showAd again to display it.
     */
    public static class FacebookInterstitial {
        public static FacebookInterstitial instance;
        public static synchronized FacebookInterstitial getInstance(Context context){
            if (instance == null){
                instance = new FacebookInterstitial(context.getApplicationContext());
            }
            return instance;
        }
        private com.facebook.ads.InterstitialAd interstitialAd;

        public FacebookInterstitial(final Context context){
            // The placement id is read from AppSettings once, at construction; because the holder
            // is a singleton, later settings changes don't reach it.
            interstitialAd = new com.facebook.ads.InterstitialAd(context, AppSettings.load().ads.ids.facebook.popupId);
            com.facebook.ads.AdSettings.addTestDevice(null);
            interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener(){
                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                    // On a load failure, switch to the configured replacement interstitial type
                    // through MyAdsActivity, since isShowAtRun is false. This is skipped when the
                    // replacement is Facebook (3), so the same network isn't retried.
                    if (AppSettings.load().ads.replace.interstitialType != 3){
                        AdManager.getInstance(context).showInterstitialByType(AppSettings.load().ads.replace.interstitialType,false);
                    }
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    // This is the second half of the cycle: the first showAd started this load, so
                    // this call finds isAdLoaded true and shows the ad.
                    showAd();
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                }
            });
        }


        /**
         * Posted through Apploader.mainHandler so callers on any thread can use it. Any exception
         * from show or load is caught and dropped, so nothing reports a failed attempt.
         */
        public void showAd() {
            Apploader.mainHandler.post(() -> {
                try {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        interstitialAd.loadAd();
                    }
                } catch (Exception e) {
                }
            });
        }

    }

    public void showFacebookInterstitial(boolean isShowAtRun) {
        // When false, MyAdsActivity is launched with extra_intent_param identifying the network: 1
        // AdMob, 3 Facebook, 4 Unity. FLAG_ACTIVITY_NEW_TASK is needed because the stored context
        // is the application context, not an Activity.
        if (isShowAtRun) {
            FacebookInterstitial.getInstance(context).showAd();
        } else {
            Intent intent = new Intent(context, MyAdsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_intent_param", 3);
            context.startActivity(intent);
        }
    }

    public void showUnityInterstitial(boolean isShowAtRun){
        if (isShowAtRun && context instanceof Activity) {
            UnityInterstitial.getInstance((Activity) context).show();
        } else {
            Intent intent = new Intent(context, MyAdsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_intent_param", 4);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the other holders, getInstance builds a fresh object on each call, so the shown flag
     * belongs to a single show attempt.
     */
    public static class UnityInterstitial {

        /**
         * Lets a single initialize show at most one ad even when onUnityAdsReady fires more than
         * once.
         */
        private boolean shown = false;

        public static synchronized UnityInterstitial getInstance(Activity activity){
            return new UnityInterstitial(activity);
        }

        private Activity activity;
        public UnityInterstitial(Activity activity) {
            this.shown = false;
            this.activity = activity;
        }

        public void show() {
            // If an ad is already ready, it is shown now. Otherwise the SDK is initialized with
            // the Unity id from AppSettings and the ad is shown from the first ready callback.
            if (UnityAds.isReady()) {
                UnityAds.show(activity);
            } else {
                shown = false;
                UnityAds.initialize(activity, AppSettings.load().ads.ids.unity, new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String s) {
                        if (!shown) {
                            shown = true;
                            if (UnityAds.isReady()) {
                                UnityAds.show(activity);
                            }
                        }
                    }

                    @Override
                    public void onUnityAdsStart(String s) {
                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                        // On error, use the replacement interstitial type through MyAdsActivity,
                        // unless the replacement is Unity (8) itself.
                        if (AppSettings.load().ads.replace.interstitialType != 8) {
                            AdManager.getInstance(activity).showInterstitialByType(AppSettings.load().ads.replace.interstitialType,false);
                        }
                    }
                });
            }
        }
    }


    public void showFacebookBanner(ViewGroup container, boolean isClosable){
        // The layout check runs before the null check, so a null container with isClosable true
        // throws here instead of being ignored. The close button needs LinearLayout.LayoutParams.
        if (isClosable && !(container instanceof LinearLayout)){
            throw new RuntimeException("Close only support Linearlayout");
        }
        AppSettings appSettings = AppSettings.load();
        // A null container or null settings does nothing and, unlike a failure, triggers no
        // fallback.
        if (container != null && appSettings != null) {
            try {
                // A null Facebook bannerId also leaves the container as it is, with no fallback.
                if (appSettings.ads.ids.facebook.bannerId != null) {
                    AdView adView = new AdView(container.getContext(), appSettings.ads.ids.facebook.bannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    com.facebook.ads.AdSettings.addTestDevice(null);
                    adView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                            // On a load error, hand the same container and isClosable to the
                            // replacement banner type, unless that type is Facebook (3).
                            if (AppSettings.load().ads.replace.bannerType != 3) {
                                AdManager.this.showBannerByType(container, AppSettings.load().ads.replace.bannerType,isClosable);
                            }
                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            Log.d("AAA","BBBB");
                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        }
                    });

                    // The ad view replaces the container's children before it has loaded, so the
                    // slot is emptied at once; the AdMob banner instead waits for onAdLoaded.
                    container.removeAllViews();
                    container.addView(adView);
                    adView.loadAd();
                    if (isClosable) {
                        // The close button is added after the ad and hides the whole container. No
                        // banner method sets the container visible again, so a later banner in the
                        // same container stays hidden.
                        ImageView close = new ImageView(Utils.getApp());
                        close.setBackgroundResource(R.drawable.ads_close_tablet_img_0);
                        close.setOnClickListener(view -> {
                            container.setVisibility(View.GONE);
                        });
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.RIGHT;
                        container.addView(close, params);
                    }
                }
            } catch (Exception e) {
                // Any exception while building, adding or loading the view falls back just as
                // onError does, by the same rule on type 3.
                e.printStackTrace();
                if (AppSettings.load().ads.replace.bannerType != 3) {
                    AdManager.this.showBannerByType(container, AppSettings.load().ads.replace.bannerType,isClosable);
                }
            }
        }
    }

    /**
     * AdMob counterpart of FacebookInterstitial with the same load-then-show cycle; the
     * constructor initializes MobileAds and sets the popup id as the ad unit.
     */
    public static class ApiInterstitial{

        public static ApiInterstitial instance;
        public static synchronized ApiInterstitial getInstance(Context context){
            if (instance == null){
                instance = new ApiInterstitial(context.getApplicationContext());
            }
            return instance;
        }
        private InterstitialAd interstitialAd;
        public ApiInterstitial(final Context context) {
            MobileAds.initialize(context, AppSettings.load().ads.ids.admob.popupId);
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(AppSettings.load().ads.ids.admob.popupId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failure moves to the replacement interstitial type via MyAdsActivity,
                    // unless that type is AdMob (1).
                    if (AppSettings.load().ads.replace.interstitialType != 1) {
                        AdManager.getInstance(context).showInterstitialByType(AppSettings.load().ads.replace.interstitialType, false);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The load was started by showAd; calling it again now shows the loaded ad.
                    showAd();
                }
            });
        }

        public void showAd() {
            Apploader.mainHandler.post(() -> {
                try {
                    // Not loaded means either this is the first call or the previous ad was
                    // already used. In that case, request a new ad and let onAdLoaded call back
                    // here to show it.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(null).build());
                    }
                } catch (Exception e) {
                }
            });
        }
    }


    public void showApiInterstitial(boolean isShowAtRun) {
        if (isShowAtRun) {
            ApiInterstitial.getInstance(context).showAd();
        } else {
            Intent intent = new Intent(context, MyAdsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_intent_param", 1);
            context.startActivity(intent);
        }
    }

    /**
     * Singleton around StartAppAd; building it also runs StartAppSDK.init, which is why
     * showStartAppBanner fetches the instance before creating a Banner.
     */
    public static class StartAppInterstitial {

        public static StartAppInterstitial instance;
        public static synchronized StartAppInterstitial getInstance(Context context){
            if (instance == null){
                instance = new StartAppInterstitial(context.getApplicationContext());
            }
            return instance;
        }

        private AdEventListener adListener;
        private StartAppAd startAppAd;

        private StartAppInterstitial(Context context) {
            StartAppSDK.init(context, AppSettings.load().ads.ids.startapp, true);
            // Splash ads are disabled unless the splash flag in AppSettings is true.
            if (!AppSettings.load().ads.type.params.splash) {
                StartAppAd.disableSplash();
            }
            this.startAppAd = new StartAppAd(context);

            // One listener is reused for every load, so each successful load ends in showAd and
            // each failed one in the fallback.
            this.adListener = new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    showAd();
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    // On a failed load, use the replacement type through MyAdsActivity, unless
                    // that type is StartApp (2).
                    if (AppSettings.load().ads.replace.interstitialType != 2) {
                        AdManager.getInstance(context).showInterstitialByType(AppSettings.load().ads.replace.interstitialType, false);
                    }
                }
            };
        }

        public void showAd() {
            // Shows a ready ad; otherwise loads in AUTOMATIC mode and shows the ad from
            // onReceiveAd.
            if (startAppAd.isReady()) {
                startAppAd.showAd();
            } else {
                startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, adListener);
            }
        }
    }

    /**
     * Takes no isShowAtRun: StartApp is always shown in process, never through MyAdsActivity.
     */
    public void showStartAppInterstitial() {
        StartAppInterstitial.getInstance(context).showAd();
    }

    public void showStartAppBanner(ViewGroup container, boolean isClosable){
        if (isClosable && !(container instanceof LinearLayout)){
            throw new RuntimeException("Close only support Linearlayout");
        }
        AppSettings appSettings = AppSettings.load();
        // Needs a StartApp id; without one the container is left untouched, with no fallback.
        if (container != null && appSettings != null && appSettings.ads.ids.startapp != null){
            // The result is unused: this call only makes sure the StartApp SDK is initialized
            // before the Banner is built.
            StartAppInterstitial.getInstance(container.getContext());
            Banner banner = new Banner(container.getContext(), new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    // A child count of 1 means only the banner is in the container, so a second
                    // onReceiveAd does not add a second close button.
                    if (isClosable && container.getChildCount() == 1) {
                        ImageView close = new ImageView(container.getContext());
                        close.setBackgroundResource(R.drawable.ads_close_tablet_img_0);
                        close.setOnClickListener(view1 -> {
                            container.setVisibility(View.GONE);
                        });
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.RIGHT;
                        container.addView(close, params);
                    }
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    // If no ad arrives, move the same container to the replacement banner type,
                    // unless that type is StartApp (2).
                    if (AppSettings.load().ads.replace.bannerType != 2) {
                        AdManager.this.showBannerByType(container,AppSettings.load().ads.replace.bannerType,isClosable);
                    }
                }

                @Override
                public void onClick(View view) {

                }
            });
            // The banner is placed right away and fills itself; the close button is added later,
            // from onReceiveAd.
            container.removeAllViews();
            container.addView(banner);
        }
    }

    public void showAdMobBanner(ViewGroup container, boolean isClosable){
        if (isClosable && !(container instanceof LinearLayout)) {
            throw new RuntimeException("Close only support Linearlayout");
        }
        AppSettings appSettings = AppSettings.load();
        // Needs an AdMob bannerId; a null one leaves the container unchanged.
        if (container != null && appSettings != null && appSettings.ads.ids.admob.bannerId != null){
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(container.getContext());
            adView.setAdUnitId(appSettings.ads.ids.admob.bannerId);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.loadAd(new AdRequest.Builder().addTestDevice(null).build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Old children stay until the ad has loaded and are replaced only then, so a
                    // failed load keeps the previous content unless the fallback banner clears it.
                    container.removeAllViews();
                    container.addView(adView);
                    if (isClosable) {
                        ImageView close = new ImageView(Utils.getApp());
                        close.setBackgroundResource(R.drawable.ads_close_tablet_img_0);
                        close.setOnClickListener(view -> {
                            container.setVisibility(View.GONE);
                        });
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.RIGHT;
                        container.addView(close, params);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failure moves to the replacement banner type, unless that type is AdMob
                    // (1).
                    if (AppSettings.load().ads.replace.bannerType != 1) {
                        AdManager.this.showBannerByType(container,AppSettings.load().ads.replace.bannerType,isClosable);
                    }
                }
            });
        }
    }
}

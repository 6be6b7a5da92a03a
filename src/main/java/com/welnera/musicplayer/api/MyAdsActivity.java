package com.welnera.musicplayer.api;

import android.app.Activity;
import android.os.Bundle;

import unnamed.AdManager;

/**
 * Started by AdManager with extra_intent_param 1 (AdMob), 3 (Facebook) or 4 (Unity) when the
 * interstitial is not shown at once; shows that network's interstitial from here and finishes.
 */
public class MyAdsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (getIntent().getIntExtra("extra_intent_param", 0)) {
            case 1:
                AdManager.ApiInterstitial.getInstance(this).showAd();
                break;
            case 3:
                AdManager.FacebookInterstitial.getInstance(this).showAd();
                break;
            case 4:
                AdManager.UnityInterstitial.getInstance(this).show();
                break;
        }
        finish();
    }
}

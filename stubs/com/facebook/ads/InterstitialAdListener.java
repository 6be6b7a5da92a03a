// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener: AdListener plus d displayed,
// e dismissed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void d(Ad ad);

    void e(Ad ad);
}

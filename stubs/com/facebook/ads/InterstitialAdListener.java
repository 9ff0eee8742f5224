// Stand-in for the ad network's SDK (com.facebook.ads): callbacks for full-screen ads.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

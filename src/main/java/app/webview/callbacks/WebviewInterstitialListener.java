/*
 * Handles the web view's interstitial events. A load stores the activity's interstitialAd in
 * AdStateHolder, errors are logged, and the other callbacks do nothing.
 */
package app.webview.callbacks;

import android.util.Log;

import com.lanlevio.newsocial.networks.Activity.webview;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.model.AdStateHolder;

public class WebviewInterstitialListener implements InterstitialAdListener {

    public final webview activity;

    public WebviewInterstitialListener(webview activity) { this.activity = activity; }

    @Override
    public void onError(Ad ad, AdError adError) { Log.i("MyAds", "Error Webview inter" + adError.getErrorMessage()); }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.i("MyAds", "Loaded WebView Inter");
        // Unlike the home listener, this leaves AdStateHolder.status unchanged, and it takes the
        // ad from the activity field rather than from the callback argument.
        AdStateHolder.instance.interstitialAd = activity.interstitialAd;
    }

    @Override
    public void onAdClicked(Ad ad) { }

    @Override
    public void onLoggingImpression(Ad ad) { }

    @Override
    public void onInterstitialDisplayed(Ad ad) { }

    @Override
    public void onInterstitialDismissed(Ad ad) { }
}

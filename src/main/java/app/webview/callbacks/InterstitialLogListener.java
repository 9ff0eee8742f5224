/*
 * Logs interstitial events under the "MyAds" tag for the web view screen without changing any
 * state. The activity passed to the constructor is not kept, and a successful load logs nothing,
 * unlike the other events.
 */
package app.webview.callbacks;

import android.util.Log;

import com.lanlevio.newsocial.networks.Activity.webview;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialLogListener implements InterstitialAdListener {

    public InterstitialLogListener(webview activity) { }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the error's message is logged; the error code is dropped.
        Log.i("MyAds", "Error Interstitial " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) { }

    @Override
    public void onAdClicked(Ad ad) {
        Log.i("MyAds", "Ad Clicked Interstitial");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.i("MyAds", "Logging Impression Interstitial");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.i("MyAds", "Displayed Interstitial");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.i("MyAds", "Dismissed Interstitial");
    }
}

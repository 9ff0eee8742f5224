/*
 * Reacts to the home screen's interstitial. A load publishes the activity's interstitialAd into
 * the shared AdStateHolder singleton and sets its status to 1, while a failure is only logged. The
 * other callbacks do nothing.
 */
package app.webview.callbacks;

import android.util.Log;

import com.lanlevio.newsocial.networks.Activity.HomeActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.model.AdStateHolder;

public class HomeInterstitialListener implements InterstitialAdListener {

    public final HomeActivity activity;

    public HomeInterstitialListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i("MyAds", "Home Interstitial Failed --->" + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.i("MyAds", "Home Interstitial Loaded");
        AdStateHolder stateHolder = AdStateHolder.instance;
        // Reads the ad from the activity field, not the callback argument, so that field must hold
        // the ad being loaded.
        stateHolder.interstitialAd = activity.interstitialAd;
        stateHolder.status = 1;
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

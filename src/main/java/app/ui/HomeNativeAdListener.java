/*
 * Callback tied to one native ad and its container in the home list. Once that ad loads, it passes
 * both to HomeFragment.inflateNativeAd. Errors are only logged under CheckAds, and the other
 * callbacks are empty.
 */
package app.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

public class HomeNativeAdListener implements NativeAdListener {
    public final HomeFragment owner;
    public final NativeAd ad;
    public final NativeAdLayout layout;

    public HomeNativeAdListener(HomeFragment owner, NativeAd ad, NativeAdLayout layout) {
        this.owner = owner;
        this.ad = ad;
        this.layout = layout;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        Log.i("CheckAds", adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.i("CheckAds", "Loaded");
        // Fills the container from the NativeAd given at construction, not the callback's
        // argument.
        owner.inflateNativeAd(this.ad, layout);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}

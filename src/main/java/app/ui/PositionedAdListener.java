/*
 * Banner listener that logs load errors under the tag MyAds together with the banner's index in
 * the home list. The other callbacks do nothing, and the fragment argument is not kept.
 */
package app.ui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class PositionedAdListener implements AdListener {
    public final int position;

    public PositionedAdListener(HomeFragment fragment, int position) {
        this.position = position;
    }

    @Override
    public void onError(Ad ad, AdError adError) {


        Log.i("MyAds", "error no.-> " + position + " error type -> " + adError.getErrorMessage());

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}

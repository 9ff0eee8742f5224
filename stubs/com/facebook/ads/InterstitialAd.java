// Stand-in for the ad network's SDK (com.facebook.ads): a full-screen ad that can be shown once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean invalidated;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(this, placementId, () -> listener);
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    /** Reports onInterstitialDisplayed once; an invalidated ad shows nothing and returns false. */
    public boolean show() {
        if (invalidated) {
            return false;
        }
        invalidated = true;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }

    public void destroy() {
        invalidated = true;
        listener = null;
    }
}

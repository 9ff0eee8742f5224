// Stand-in for the ad network's SDK (com.facebook.ads): the fake load shared by all ad types.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

final class AdLoader {
    private AdLoader() {
    }

    /**
     * Answers later on the main thread, to whichever listener is set by then (none: skipped).
     * A null or empty placement id fails; any other loads.
     */
    static void load(Ad ad, String placementId, Supplier<? extends AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current == null) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                current.onError(ad, new AdError("No placement id given"));
            } else {
                current.onAdLoaded(ad);
            }
        });
    }
}

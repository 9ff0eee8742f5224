// Stand-in for the ad network's SDK (com.facebook.ads): callbacks for native ads.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}

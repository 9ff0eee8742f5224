// Stand-in for the ad network's SDK (com.facebook.ads): the container a native ad is drawn into.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}

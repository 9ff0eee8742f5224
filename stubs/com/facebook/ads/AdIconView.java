// Stand-in for the ad network's SDK (com.facebook.ads): a native ad's icon, a dark grey "Ad" box.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdIconView extends TextView {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF424242);
    }
}

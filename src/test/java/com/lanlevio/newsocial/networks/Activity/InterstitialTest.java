/*
 * Checks the interstitial flow through the shared AdStateHolder. Home preloads an ad into the
 * holder only when "shows_interstitial" is "true". Each web page opening counts up the holder's
 * counter, and when it has reached the stored "interstitial_counter" value, a loading dialog
 * appears. After a second of looper time the preloaded ad is used up and the counter returns to 1.
 */
package com.lanlevio.newsocial.networks.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import app.model.AdStateHolder;
import com.facebook.ads.InterstitialAd;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    Context c = RuntimeEnvironment.getApplication();
    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(c);
    AdStateHolder h = AdStateHolder.instance;

    /**
     * The holder is static and can carry state from one test into another, so each test starts
     * with no ad, status 0 and counter 1.
     */
    @Before
    public void reset() {
        h.interstitialAd = null;
        h.status = 0;
        h.counter = 1;
        p.edit().putString("ad_config_url", "http://127.0.0.1:1/apis/fb_ids.php").putString("interstitial_id", "i").commit();
    }

    HomeActivity home(String shows) {
        p.edit().putString("shows_interstitial", shows).commit();
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    webview open() {
        Intent i = new Intent(c, webview.class).putExtra("url", "https://example.com/").putExtra("name", "Site");
        webview w = Robolectric.buildActivity(webview.class, i).setup().get();
        shadowOf(getMainLooper()).idle();
        return w;
    }

    @Test
    public void homePreloadsOnlyWhenShowsIsTrue() {
        HomeActivity a = home("true");
        assertNotNull(a.interstitialAd);
        assertSame(a.interstitialAd, h.interstitialAd);
        h.interstitialAd = null;
        // The holder was cleared above, so a null here shows that the "false" launch loaded
        // nothing.
        assertNull(home("false").interstitialAd);
        assertNull(h.interstitialAd);
    }

    @Test
    public void webviewShowsPreloadedAdEveryThirdOpening() {
        // With a threshold of 3 the counter goes 1 to 2 on the first opening and 2 to 3 on the
        // second. The third opening, made when the counter is 3, shows the ad.
        p.edit().putString("interstitial_counter", "3").putString("shows_interstitial", "true").commit();
        webview w = open();
        assertEquals(2, h.counter);
        assertSame(w.interstitialAd, h.interstitialAd);
        w = open();
        assertEquals(3, h.counter);
        InterstitialAd pre = h.interstitialAd;
        assertSame(w.interstitialAd, pre);
        w = open();
        Dialog d = ShadowDialog.getLatestDialog();
        assertSame(w.loadingDialog, d);
        assertTrue(d.isShowing());
        assertFalse(pre.isAdInvalidated());
        // Advancing the looper clock by one second lets the delayed step run. The preloaded ad is
        // then invalidated, the dialog is closed and the counter is back to 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(pre.isAdInvalidated());
        assertFalse(d.isShowing());
        assertEquals(1, h.counter);
        assertSame(w.interstitialAd, h.interstitialAd);
        p.edit().putString("shows_interstitial", "false").commit();
        // Even with the counter at the threshold, turning the flag off means no ad is created and
        // no dialog is built.
        h.counter = 3;
        w = open();
        assertNull(w.interstitialAd);
        assertNull(w.loadingDialog);
    }
}

/*
 * Checks the web page screen. It is expected to load the given url with the given title, follow
 * loading progress, show a banner, and go Home when offline or when its navigation button is
 * pressed. Back steps through page history before it closes the screen. Store links are sent to
 * another app as VIEW intents, while ordinary links load in place.
 */
package com.lanlevio.newsocial.networks.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import com.facebook.ads.AdView;
import com.lanlevio.newsocial.networks.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {
    static final String U1 = "https://example.com/", U2 = "https://example.com/next";
    Context c = RuntimeEnvironment.getApplication();

    webview open() {
        Intent i = new Intent(c, webview.class).putExtra("url", U1).putExtra("name", "Site");
        return Robolectric.buildActivity(webview.class, i).setup().get();
    }

    /**
     * The intent must carry FLAG_ACTIVITY_CLEAR_TOP, tested with a bit mask, and the screen must
     * be finishing.
     */
    static void assertWentHome(webview a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void showsPageWithProgressAndBanner() {
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString("shows_banner", "true").putString("banner_id", "b").commit();
        webview a = open();
        assertEquals(U1, shadowOf(a.webView).getLastLoadedUrl());
        assertEquals("Site", a.toolbar.getTitle().toString());
        assertSame(a.progressBar, a.findViewById(R.id.progressBar100));
        // Progress runs from 0 to 100. The frame stays visible while loading is under way and is
        // hidden at 100.
        assertEquals(100, a.progressBar.getMax());
        WebChromeClient wc = shadowOf(a.webView).getWebChromeClient();
        wc.onProgressChanged(a.webView, 40);
        assertEquals(40, a.progressBar.getProgress());
        assertEquals(View.VISIBLE, a.frameLayout.getVisibility());
        wc.onProgressChanged(a.webView, 100);
        assertEquals(View.GONE, a.frameLayout.getVisibility());
        ViewGroup banner = a.findViewById(R.id.banner_ad);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void homeButtonAndBack() {
        webview a = open();
        // Every ImageButton in the toolbar is clicked, which reaches its navigation button, and
        // that click must lead Home.
        for (int i = 0; i < a.toolbar.getChildCount(); i++) {
            if (a.toolbar.getChildAt(i) instanceof ImageButton) a.toolbar.getChildAt(i).performClick();
        }
        assertWentHome(a);

        webview b = open();
        WebView w = b.webView;
        ShadowWebView sw = shadowOf(w);
        // The history is built by hand as U1 and then U2, after the link to U2 goes through the
        // client. Back with an earlier entry must call goBack once, land on U1 and keep the screen
        // open.
        sw.pushEntryToHistory(U1);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        sw.getWebViewClient().shouldOverrideUrlLoading(w, U2);
        sw.pushEntryToHistory(U2);
        assertTrue(b.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, sw.getGoBackInvocations());
        assertEquals(U1, w.getUrl());
        assertFalse(b.isFinishing());
        // With only U1 left in history, a full Back press must not call goBack again; it must
        // finish the screen.
        b.dispatchKeyEvent(back);
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, sw.getGoBackInvocations());
        assertTrue(b.isFinishing());
    }

    @Test
    public void offlineGoesHome() {
        // Removing the active network makes the screen show a toast and go Home before a WebView
        // is ever created.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        webview a = open();
        assertEquals("Your internet/Wifi is not connected!", ShadowToast.getTextOfLatestToast());
        assertWentHome(a);
        assertNull(a.webView);
    }

    @Test
    public void linkRules() {
        // Registers an activity that handles market: links, so market intents resolve. A market
        // URL passes through unchanged. An intent: URL whose scheme is market becomes a market
        // URL. An intent: URL for another scheme that names a package becomes that package's
        // market details page. In every case the click is handled and the loaded page stays U1.
        ComponentName store = new ComponentName("com.store", "com.store.Main");
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addCategory(Intent.CATEGORY_BROWSABLE);
        f.addDataScheme("market");
        shadowOf(c.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(c.getPackageManager()).addIntentFilterForActivity(store, f);
        webview a = open();
        WebView w = a.webView;
        WebViewClient wc = shadowOf(w).getWebViewClient();
        String[][] cases = {
                {"market://details?id=com.x", "market://details?id=com.x"},
                {"intent://details?id=com.x#Intent;scheme=market;end", "market://details?id=com.x"},
                {"intent://scan/#Intent;scheme=zxing;package=com.y;end", "market://details?id=com.y"}};
        for (String[] k : cases) {
            assertTrue(wc.shouldOverrideUrlLoading(w, k[0]));
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(k[1], i.getDataString());
            assertEquals(U1, shadowOf(w).getLastLoadedUrl());
        }
        // An https store page is also handed to another app. An ordinary link loads in the WebView
        // and starts no activity.
        assertTrue(wc.shouldOverrideUrlLoading(w, "https://play.google.com/store/apps/details?id=com.x"));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.x", i.getDataString());
        assertEquals(U1, shadowOf(w).getLastLoadedUrl());
        assertTrue(wc.shouldOverrideUrlLoading(w, U2));
        assertEquals(U2, shadowOf(w).getLastLoadedUrl());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

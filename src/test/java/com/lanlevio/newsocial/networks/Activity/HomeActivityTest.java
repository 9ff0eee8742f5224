/*
 * Covers HomeActivity's start-up and menus. Launching with a positive "open_fav" selects the
 * Favourites tab, and launching without it selects Home. The menu items are expected to start a
 * share chooser, a store page view, a feedback chooser aimed at the Gmail app, and ListActivity,
 * and going to ListActivity finishes Home. ListActivity's own share item is checked too.
 */
package com.lanlevio.newsocial.networks.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import com.lanlevio.newsocial.networks.R;
import com.squareup.picasso.PicassoProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The store listing without a scheme. Sharing prefixes it with https, while rating opens it
     * over http.
     */
    static final String STORE = "play.google.com/store/apps/details?id=com.lanlevio.newsocial.networks";

    HomeActivity start(int fav) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ad_config_url", "http://127.0.0.1:1/apis/fb_ids.php").commit();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        if (fav > 0) i.putExtra("open_fav", fav);
        return Robolectric.buildActivity(HomeActivity.class, i).setup().get();
    }

    /**
     * Fires the menu item as a selection would and returns the next started intent, which is null
     * if nothing was started.
     */
    static Intent click(Activity a, int id) {
        shadowOf(a).clickMenuItem(id);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Unwraps the chooser: the intent that is actually shared travels in EXTRA_INTENT and must be
     * ACTION_SEND.
     */
    static Intent chosen(Activity a, int id) {
        Intent c = click(a, id);
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent i = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        return i;
    }

    @Test
    public void opensOnHomeOrOnFavouritesWhenAsked() {
        HomeActivity a = start(0);
        assertTrue(a.findViewById(R.id.toolbar).isShown());
        TabLayout t = a.findViewById(R.id.tabs1);
        assertEquals(2, t.getTabCount());
        assertEquals("Home", t.getTabAt(0).getText().toString());
        assertEquals("Favourites", t.getTabAt(1).getText().toString());
        assertEquals(0, t.getSelectedTabPosition());
        assertEquals(0, a.viewPager.getCurrentItem());
        a = start(1);
        assertEquals(1, a.tabLayout.getSelectedTabPosition());
        assertEquals(1, a.viewPager.getCurrentItem());
    }

    @Test
    public void menusStartShareRateFeedbackAndList() {
        HomeActivity a = start(0);
        Intent i = chosen(a, R.id.action_settings);
        assertEquals("text/plain", i.getType());
        assertEquals("https://" + STORE, i.getStringExtra(Intent.EXTRA_TEXT));
        i = click(a, R.id.action_rate);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://" + STORE, i.getDataString());
        assertEquals("com.google.android.gm", chosen(a, R.id.action_feedback).getPackage());
        // A fresh activity is needed for each item, because opening the list finishes Home.
        for (int id : new int[] {R.id.add_to_favorites, R.id.favorite}) {
            a = start(0);
            assertEquals(ListActivity.class.getName(), click(a, id).getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
        // ListActivity needs Picasso's provider registered under this authority before it is
        // built.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lanlevio.newsocial.networks.com.squareup.picasso");
        ListActivity l = Robolectric.buildActivity(ListActivity.class).setup().get();
        assertEquals("https://" + STORE, chosen(l, R.id.action_settings).getStringExtra(Intent.EXTRA_TEXT));
    }
}

/*
 * Checks the Favourites tab against rows written straight into the favorites table. The activity
 * is opened with "open_fav" set to 1, and native ad settings are stored first. The list is
 * expected to show a native ad slot at position 0, followed by each stored site. The test then
 * checks that a refresh re-reads the table and that the header opens ListActivity. Tapping a site
 * should raise the loading overlay and start the web page screen for a result, carrying its url
 * and name.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import app.db.FavoritesDbHelper;
import com.facebook.ads.NativeAdLayout;
import com.lanlevio.newsocial.networks.Activity.HomeActivity;
import com.lanlevio.newsocial.networks.Activity.ListActivity;
import com.lanlevio.newsocial.networks.Activity.webview;
import com.lanlevio.newsocial.networks.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {
    /**
     * Inserts one favourites row directly through the database helper, storing the drawable id as
     * a string; each call adds another row, even for a title already present.
     */
    static void add(String t, String u, int img) {
        ContentValues v = new ContentValues();
        v.put("title", t);
        v.put("url", u);
        v.put("img", String.valueOf(img));
        new FavoritesDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("favorites", null, v);
    }

    /**
     * Idles before and after scrolling so the row at p is laid out and bound;
     * findViewHolderForAdapterPosition returns null otherwise, and the call would throw.
     */
    static View row(RecyclerView rv, int p) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollToPosition(p);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRefreshesOpensSitesAndTheList() {
        add("Facebook", "https://www.facebook.com", R.drawable.facebook);
        // Gives a native id and turns the native slot on, so the list is built with an ad row in
        // front.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ad_config_url", "http://127.0.0.1:1/apis/fb_ids.php").putString("native_id", "n1")
                .putString("shows_native", "true").putString("display_native", "yes").commit();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("open_fav", 1);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, in).setup().get();
        // The fragment is found by scanning the manager's fragments; if none is a
        // FavoritesFragment, f stays null and the next line throws.
        FavoritesFragment f = null;
        for (Fragment x : a.getSupportFragmentManager().getFragments())
            if (x instanceof FavoritesFragment) f = (FavoritesFragment) x;
        View v = f.getView();
        RecyclerView rv = v.findViewById(R.id.favourite_recycler);
        // With one stored favourite the adapter holds two items: the native slot at 0 and Facebook
        // at 1.
        assertEquals("Facebook", text(row(rv, 1), R.id.txt));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(f.items.get(0) instanceof NativeAdLayout);
        assertEquals("Advertiser n1", text(row(rv, 0), R.id.native_ad_title));

        // This row is added after the list was built, so it can only appear once the refresh below
        // re-reads the table.
        add("VK", "https://vk.com", R.drawable.vk);
        SwipeRefreshLayout s = v.findViewById(R.id.swipeRefresh);
        s.setRefreshing(true);
        // SwipeRefreshLayout exposes no getter for its listener, so the private field is read
        // reflectively and onRefresh is called as a swipe would. The fragment is expected to clear
        // the spinner and rebuild the list with three items.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(s, "mListener").onRefresh();
        assertFalse(s.isRefreshing());
        assertEquals("VK", text(row(rv, 2), R.id.txt));
        assertEquals(3, rv.getAdapter().getItemCount());

        v.findViewById(R.id.select_favs).performClick();
        assertEquals(ListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Row 2 is VK. The tap must show the overlay before the web page screen is started for a
        // result.
        row(rv, 2).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.loading).getVisibility());
        Intent w = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(webview.class.getName(), w.getComponent().getClassName());
        assertEquals("https://vk.com", w.getStringExtra("url"));
        assertEquals("VK", w.getStringExtra("name"));
    }
}

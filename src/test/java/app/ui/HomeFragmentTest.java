/*
 * Exercises HomeFragment inside HomeActivity, with ad settings passed to start() as key and value
 * pairs. The tests cover a four-column grid in which ad slots at positions 0 and 13 fill a whole
 * row, both for native slots and for banner slots. They also cover search filtering into a list of
 * AppItems, and the loading overlay that a result from the web page screen clears. The last test
 * checks view types and span sizes on adapters built directly, with no activity.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.list.adapters.FeedAdapter;
import app.model.AppItem;
import app.model.CategoryItem;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.lanlevio.newsocial.networks.Activity.HomeActivity;
import com.lanlevio.newsocial.networks.Activity.webview;
import com.lanlevio.newsocial.networks.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    HomeActivity a;
    HomeFragment f;
    RecyclerView rv;

    /**
     * kv alternates key, value, key, value; an odd count throws ArrayIndexOutOfBoundsException.
     * The loopback ad address is always stored first, so launching contacts no outside server, and
     * then the pairs are added on top.
     */
    void start(String... kv) {
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("ad_config_url", "http://127.0.0.1:1/apis/fb_ids.php");
        for (int i = 0; i < kv.length; i += 2) e.putString(kv[i], kv[i + 1]);
        e.commit();
        a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (Fragment x : a.getSupportFragmentManager().getFragments())
            if (x instanceof HomeFragment) f = (HomeFragment) x;
        rv = f.getView().findViewById(R.id.recylerView);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolling and then idling lays out and binds the row at p before its holder is looked up.
     */
    View row(int p) {
        rv.scrollToPosition(p);
        idle();
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void assertWeb(Intent i, String url, String name) {
        assertEquals(webview.class.getName(), i.getComponent().getClassName());
        assertEquals(url, i.getStringExtra("url"));
        assertEquals(name, i.getStringExtra("name"));
    }

    /**
     * Native ad slots are on here, so two of them join the site rows. k walks the title array and
     * skips the ad positions, so sites keep their array order. For example, position 14 holds
     * t[12], because positions 0 and 13 are ads. Each ad spans all 4 columns and each site spans
     * 1.
     */
    @Test
    public void gridOfSitesWithNativeAdEveryThirteenth() {
        start("native_id", "n1", "shows_native", "true", "display_native", "yes");
        String[] t = a.getResources().getStringArray(R.array.title);
        GridLayoutManager g = (GridLayoutManager) rv.getLayoutManager();
        assertEquals(4, g.getSpanCount());
        assertEquals(t.length + 2, rv.getAdapter().getItemCount());
        for (int p = 0, k = 0; p < t.length + 2; p++) {
            boolean ad = p == 0 || p == 13;
            assertEquals(ad ? 4 : 1, g.getSpanSizeLookup().getSpanSize(p));
            if (ad) assertTrue(f.items.get(p) instanceof NativeAdLayout);
            else assertEquals(t[k++], ((CategoryItem) f.items.get(p)).title);
        }
        assertEquals("Facebook", text(row(1), R.id.txt));
        ViewGroup slot = (ViewGroup) row(0);
        // The ad row does not copy the layout; its first child must be the very NativeAdLayout
        // kept in the fragment's items.
        assertSame(f.items.get(0), slot.getChildAt(0));
        assertEquals("Advertiser n1", text(slot, R.id.native_ad_title));
        // Detaching and re-attaching rebuilds the fragment's view. The size check proves that ad
        // slots are not inserted a second time.
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        assertEquals(t.length + 2, f.items.size());
    }

    @Test
    public void bannerSlotsWhenNativeIsOff() {
        // With native turned off and banners on, the same two positions hold AdView slots, giving
        // 18 rows in all.
        start("display_native", "no", "shows_banner", "true", "banner_id", "b1");
        assertEquals(18, f.items.size());
        for (int p = 0; p < 18; p++) assertEquals(p == 0 || p == 13, f.items.get(p) instanceof AdView);
        assertSame(f.items.get(0), ((ViewGroup) row(0)).getChildAt(0));
    }

    @Test
    public void searchKeepsMatchingSitesAndOpensOne() {
        start();
        RecyclerView.Adapter full = rv.getAdapter();
        // A blank query must leave the original adapter in place rather than swap in a filtered
        // one.
        f.onQueryTextChange("");
        assertSame(full, rv.getAdapter());
        assertEquals(18, full.getItemCount());
        ((SearchView) a.toolbar.getMenu().findItem(R.id.search_bar).getActionView()).setQuery("IN", false);
        idle();
        List<String> want = new ArrayList<>(), got = new ArrayList<>();
        for (String s : a.getResources().getStringArray(R.array.title))
            if (s.toLowerCase().contains("in")) want.add(s.toLowerCase());
        for (Object o : ((FeedAdapter) rv.getAdapter()).items) got.add(((AppItem) o).name);
        assertEquals(want, got);
        assertEquals(want.get(1), text(row(1), R.id.txt));
        row(1).performClick();
        // A search result starts the web page screen as a plain activity, not for a result, with
        // the lower-cased name.
        assertWeb(shadowOf(a).getNextStartedActivity(), "https://www.linkedin.com", "linkedin");
    }

    @Test
    public void tapShowsOverlayOpensSiteAndReturnHidesIt() {
        start();
        View load = f.getView().findViewById(R.id.loading);
        assertEquals(View.GONE, load.getVisibility());
        row(1).performClick();
        assertEquals(View.VISIBLE, load.getVisibility());
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertWeb(r.intent, "https://www.facebook.com", "Facebook");
        // Returning RESULT_OK from the web page screen must hide the overlay that the tap showed.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, load.getVisibility());
    }

    @Test
    public void adRowsEveryThirteenthFillTheRowExceptWhenSearching() {
        // Thirty null entries show that view type and span depend only on position, never on the
        // item. Positions 0, 13 and 26 are ads, type 1 with span 4; every other position is type 0
        // with span 1.
        List<Object> l = new ArrayList<>(Collections.nCopies(30, null));
        HomeFragment h = new HomeFragment();
        FavoritesFragment v = new FavoritesFragment();
        // Both span lookups read their fragment's adapter field, so one adapter is shared by the
        // two fragments. The adapter built with the "Searching" mode must report type 2 at every
        // position.
        h.adapter = v.adapter = new FeedAdapter(RuntimeEnvironment.getApplication(), l, "", null, "yes");
        FeedAdapter s = new FeedAdapter(RuntimeEnvironment.getApplication(), l, "Searching", null, "yes");
        for (int p = 0; p < 30; p++) {
            boolean ad = p == 0 || p == 13 || p == 26;
            assertEquals(ad ? 1 : 0, h.adapter.getItemViewType(p));
            assertEquals(ad ? 4 : 1, new HomeSpanSizeLookup(h).getSpanSize(p));
            assertEquals(ad ? 4 : 1, new FavoriteSpanSizeLookup(v).getSpanSize(p));
            assertEquals(2, s.getItemViewType(p));
        }
    }
}

/*
 * Checks ListActivity, which lists every site with a checkbox. Ticking a site stores it in the
 * favorites table, and unticking it deletes every row with that title. Tapping the image opens the
 * site in the web page screen, and Back opens Home on the Favourites tab and finishes the list.
 */
package com.lanlevio.newsocial.networks.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import app.db.FavoritesDbHelper;
import app.list.adapters.FavouritesAdapter;
import com.lanlevio.newsocial.networks.R;
import com.squareup.picasso.PicassoProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    FavoritesDbHelper db;
    ListActivity a;

    @Before
    public void setUp() {
        // The list loads images through Picasso, whose provider must be registered under this
        // authority first.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lanlevio.newsocial.networks.com.squareup.picasso");
        db = new FavoritesDbHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a new activity on every call and stores it in a. The adapter appears some time after
     * setup, so the loop waits up to 250 rounds of 20 ms for it, then idles once more so rows are
     * bound.
     */
    View row(int p) throws InterruptedException {
        a = Robolectric.buildActivity(ListActivity.class).setup().get();
        for (int i = 0; i < 250 && a.recyclerView.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return a.recyclerView.findViewHolderForAdapterPosition(p).itemView;
    }

    @Test
    public void tickStoresUntickRemovesImageOpensBackGoesHome() throws Exception {
        View r = row(1);
        assertEquals("Add to Favorites", a.toolbar.getTitle().toString());
        assertEquals(a.getResources().getStringArray(R.array.title).length, a.recyclerView.getAdapter().getItemCount());
        assertEquals("Twitter", ((TextView) r.findViewById(R.id.title_text)).getText().toString());
        CheckBox c = r.findViewById(R.id.checkbox);
        assertFalse(c.isChecked());
        // Once binding is done, the adapter must have closed its cursor rather than keep it open.
        assertTrue(((FavouritesAdapter) a.recyclerView.getAdapter()).cursor.isClosed());
        c.performClick();
        assertTrue(c.isChecked());
        Cursor k = db.queryByTitle("Twitter");
        assertEquals(1, k.getCount());
        k.moveToFirst();
        // Column 2 holds the url and column 3 the drawable id stored as text.
        assertEquals("https://twitter.com", k.getString(2));
        assertEquals(String.valueOf(R.drawable.twitter), k.getString(3));
        c.performClick();
        assertFalse(c.isChecked());
        assertEquals(0, db.queryByTitle("Twitter").getCount());

        r.findViewById(R.id.app_img).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(webview.class.getName(), i.getComponent().getClassName());
        assertEquals("https://twitter.com", i.getStringExtra("url"));
        assertEquals("Twitter", i.getStringExtra("name"));
        a.onBackPressed();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("open_fav", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void untickRemovesEveryRowWithThatTitle() throws Exception {
        ContentValues v = new ContentValues();
        v.put("title", "Twitter");
        db.getWritableDatabase().insert("favorites", null, v);
        db.getWritableDatabase().insert("favorites", null, v);
        CheckBox c = row(1).findViewById(R.id.checkbox);
        assertTrue(c.isChecked());
        c.performClick();
        assertFalse(c.isChecked());
        assertEquals(0, db.queryByTitle("Twitter").getCount());
    }
}

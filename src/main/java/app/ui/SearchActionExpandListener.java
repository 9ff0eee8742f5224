package app.ui;

import a.b.g.j.h;

import android.view.MenuItem;

/**
 * Returns true for every menu item it is given.
 */
public class SearchActionExpandListener implements h {
    public final HomeFragment fragment;

    public SearchActionExpandListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(MenuItem item) {

        return true;
    }
}

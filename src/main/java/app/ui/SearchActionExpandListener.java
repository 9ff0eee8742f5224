/*
 * Expand listener for the home search menu item; both callbacks return true, which lets the search
 * action view open and close with no other effect.
 */
package app.ui;

import android.support.v4.view.MenuItemCompat;

import android.view.MenuItem;

public class SearchActionExpandListener implements MenuItemCompat.OnActionExpandListener {
    public final HomeFragment fragment;

    public SearchActionExpandListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {

        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return true;
    }
}

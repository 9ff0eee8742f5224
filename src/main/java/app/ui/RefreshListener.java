/*
 * Swipe-to-refresh handler for favorites that rebuilds the list with loadFavorites and then stops
 * the spinner; the reload runs on the calling thread, so the spinner stops only after it finishes.
 */
package app.ui;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FavoritesFragment fragment;

    public RefreshListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        fragment.loadFavorites();
        fragment.swipeRefresh.setRefreshing(false);
    }
}

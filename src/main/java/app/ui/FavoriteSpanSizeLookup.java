/*
 * Sizes cells for the favorites grid of four spans: content rows take one span so four fit per
 * row, and every other view type, such as an ad, fills the whole row.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;

import app.list.adapters.FeedAdapter;

public class FavoriteSpanSizeLookup extends GridLayoutManager.SpanSizeLookup  {
    public final FavoritesFragment fragment;

    public FavoriteSpanSizeLookup(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        if (fragment.adapter.getItemViewType(position) == FeedAdapter.CONTENT_TYPE) {
            return 1;
        } else {
            return 4;
        }
    }
}

package app.ui;

import android.support.v7.widget.GridLayoutManager;

public class FavoriteSpanSizeLookup extends GridLayoutManager.SpanSizeLookup  {
    public final FavoritesFragment fragment;

    public FavoriteSpanSizeLookup(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int pos = position % 13;

        // In the four-column grid, view type 0 takes one column and any other type fills a whole
        // row.
        if (fragment.adapter.getItemViewType(position) == 0) {
            return 1;
        } else {
            return 4;
        }
    }
}

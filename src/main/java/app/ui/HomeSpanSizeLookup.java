/*
 * Sizes cells for the home grid of four spans: content cells take one span so four share a row,
 * and any other view type, such as an ad, takes the full width.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;

import app.list.adapters.FeedAdapter;

public class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup  {
    public final HomeFragment fragment;

    public HomeSpanSizeLookup(HomeFragment fragment) {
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

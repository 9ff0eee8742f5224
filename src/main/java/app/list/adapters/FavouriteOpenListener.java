/*
 * Opens the favourite at a fixed row in the in-app web view, passing that row's url and title as
 * the "url" and "name" extras.
 */
package app.list.adapters;

import android.content.Intent;
import android.view.View;

import com.lanlevio.newsocial.networks.Activity.webview;

public class FavouriteOpenListener implements View.OnClickListener {

    public final int position;
    public final FavouritesAdapter adapter;

    public FavouriteOpenListener(FavouritesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, webview.class);
        intent.putExtra("url", adapter.urls.get(position));
        intent.putExtra("name",adapter.titles.get(position));
        // The new-task flag lets the start succeed even when adapter.context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}

/*
 * Opens an AppItem's url in the in-app web view, passing its url and name as extras. The item is
 * captured at bind time, so later reordering of the list does not change what a click opens.
 */
package app.list.adapters;

import android.content.Intent;
import android.view.View;

import app.model.AppItem;

import com.lanlevio.newsocial.networks.Activity.webview;

public class WebOpenListener implements View.OnClickListener {

    public final FeedAdapter adapter;
    public final AppItem item;

    public WebOpenListener(FeedAdapter adapter, AppItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, webview.class);
        intent.putExtra("url", item.url);
        intent.putExtra("name", item.name);
        adapter.context.startActivity(intent);
    }
}

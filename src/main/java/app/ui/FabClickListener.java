/*
 * Click handler for the favorites screen's floating button; it starts ListActivity, using the
 * fragment both for the context and as the caller of startActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.lanlevio.newsocial.networks.Activity.ListActivity;

public class FabClickListener implements View.OnClickListener {
    public final FavoritesFragment fragment;

    public FabClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Intent i = new Intent(fragment.getContext(), ListActivity.class);
        fragment.startActivity(i);
    }
}

package app.ui;

import a.b.g.a.n;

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
        final Intent i = new Intent(fragment.h(), ListActivity.class);
        n host = fragment.u;
        // Without a host this throws IllegalStateException, so ListActivity is only started while
        // the fragment is attached.
        if (host == null) {
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        }
        host.a(fragment, i, -1, null);
    }
}

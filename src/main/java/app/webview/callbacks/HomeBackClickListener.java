/*
 * Returns from the web view screen to HomeActivity and finishes the web view, so it does not
 * remain on the back stack.
 */
package app.webview.callbacks;

import android.content.Intent;
import android.view.View;

import com.lanlevio.newsocial.networks.Activity.HomeActivity;
import com.lanlevio.newsocial.networks.Activity.webview;

public class HomeBackClickListener implements View.OnClickListener {

    public final webview activity;

    public HomeBackClickListener(webview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
        // CLEAR_TOP closes any activities above an existing HomeActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}

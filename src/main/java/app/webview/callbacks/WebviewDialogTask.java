/*
 * When run, closes the web view's loading dialog and then shows its preloaded interstitial, in
 * that order.
 */
package app.webview.callbacks;

import com.lanlevio.newsocial.networks.Activity.webview;

public class WebviewDialogTask implements Runnable {

    public final webview activity;

    public WebviewDialogTask(webview activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
        activity.preloadedAd.show();
    }
}

package app.webview.callbacks;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanlevio.newsocial.networks.Activity.webview;

public class WebviewProgressClient extends WebChromeClient {

    public final webview activity;

    public WebviewProgressClient(webview activity) { this.activity = activity; }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Each progress callback re-shows the loading frame, its progress bar and title. At 100
        // they are cleared and the title is restored.
        activity.frameLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(newProgress);
        activity.setTitle("Loading...");
        // Progress can reach 100 more than once per page, and each time the loading views are
        // hidden again.
        if (newProgress == 100) {
            activity.frameLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.setTitle("Social Media");
        }
        super.onProgressChanged(view,newProgress);
    }
}

/*
 * Opens the page named by the url and name extras in a WebView and surrounds it with ads driven by
 * the preferences HomeActivity stores. onCreate checks connectivity first and sends the user back
 * to HomeActivity when offline or when setup throws. Otherwise it may add a banner, may show the
 * interstitial held in AdStateHolder once enough openings have been counted, and requests a fresh
 * interstitial. It then configures and loads the WebView. AdWebViewClient keeps ordinary links
 * inside the view and hands intent, market and store links to other apps.
 */
package com.lanlevio.newsocial.networks.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.model.AdStateHolder;
import app.webview.callbacks.HomeBackClickListener;
import app.webview.callbacks.InterstitialLogListener;
import app.webview.callbacks.WebviewDialogTask;
import app.webview.callbacks.WebviewInterstitialListener;
import app.webview.callbacks.WebviewProgressClient;

import com.lanlevio.newsocial.networks.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.net.URISyntaxException;

public class webview extends AppCompatActivity {

    public WebView webView;
    public Toolbar toolbar;
    public Dialog loadingDialog;
    public FrameLayout frameLayout;
    public ProgressBar progressBar;
    public LinearLayout bannerContainer;
    public AdView bannerAdView;
    public String bannerId, showsBanner, interstitialId, showsInterstitial;
    public InterstitialAd interstitialAd;
    /**
     * Taken from AdStateHolder.instance, so it can come from an earlier opening; it is shown only
     * after the counter check passes.
     */
    public InterstitialAd preloadedAd = null;
    public String interstitialCounterText;
    public int interstitialCounter;
    public SharedPreferences preferences;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        toolbar = findViewById(R.id.toolbar);
        // The name extra becomes the toolbar title, and the navigation icon is replaced by a home
        // icon whose clicks go to HomeBackClickListener.
        toolbar.setTitle(getIntent().getStringExtra("name"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_home_black_24dp);
        toolbar.setNavigationOnClickListener(new HomeBackClickListener(this));

        try {
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated the same as having no network.
            NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
            // Any state other than CONNECTED, including CONNECTING, counts as offline:
            // HomeActivity is started and this activity finishes without loading the page.
            if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                Toast.makeText(this, "Your internet/Wifi is not connected!", Toast.LENGTH_LONG).show();
                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            } else {
                // These keys are written by HomeActivity's FetchAdConfigTask, and each one reads
                // null until a fetch has stored it.
                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                bannerId = preferences.getString("banner_id", null);
                showsBanner = preferences.getString("shows_banner", null);
                interstitialId = preferences.getString("interstitial_id", null);
                showsInterstitial = preferences.getString("shows_interstitial", null);
                interstitialCounterText = preferences.getString("interstitial_counter", null);
                progressBar = findViewById(R.id.progressBar100);
                frameLayout = findViewById(R.id.frameLayout);
                // Uses a 0 to 100 scale, the same range WebView reports page progress in.
                progressBar.setMax(100);
                bannerContainer = findViewById(R.id.banner_ad);
                // The banner is built only when shows_banner is exactly "true"; it is placed in
                // the banner_ad container at the 50dp height size.
                if (showsBanner != null && showsBanner.equals("true")) {
                    bannerAdView = new AdView(this, bannerId, AdSize.BANNER_HEIGHT_50);
                    bannerContainer.addView(bannerAdView);
                    bannerAdView.loadAd();
                }

                // the preloaded interstitial is shown once the page counter reaches the configured count
                try {
                    // AdStateHolder.instance.counter outlives this activity and counts openings. With
                    // interstitial_counter "3" and the counter reset to 1, openings move it to 2,
                    // then 3, and the next one shows the ad. A null or non-numeric counter text
                    // throws in parseInt, so no ad is shown and the counter stays put.
                    preloadedAd = AdStateHolder.instance.interstitialAd;
                    interstitialCounter = Integer.parseInt(interstitialCounterText);

                    if (AdStateHolder.instance.counter < interstitialCounter) {
                        AdStateHolder.instance.counter++;
                    } else {
                        if (showsInterstitial != null && showsInterstitial.equals("true")
                                && preloadedAd != null && !preloadedAd.isAdInvalidated()) {
                            // The counter resets to 1 only when interstitials are on and a valid
                            // preloaded ad exists. Otherwise it stays at the threshold, so the next
                            // opening checks again. WebviewDialogTask runs 1000 ms after the dialog
                            // and toast appear.
                            loadingDialog = new Dialog(this);
                            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            loadingDialog.setCancelable(true);
                            loadingDialog.setContentView(R.layout.new_update);
                            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            loadingDialog.show();
                            Toast toast = Toast.makeText(this, "Please wait Ad Showing...", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.BOTTOM, 0, 30);
                            toast.show();
                            new Handler().postDelayed(new WebviewDialogTask(this), 1000L);
                            AdStateHolder.instance.counter = 1;
                            // Attaching the listener after postDelayed is still early enough,
                            // because the posted task cannot run until onCreate returns on this
                            // main thread.
                            preloadedAd.setAdListener(new InterstitialLogListener(this));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A new interstitial is requested on every opening while shows_interstitial is
                    // "true". Failures are swallowed, including Errors, because Throwable is caught.
                    if (showsInterstitial != null && showsInterstitial.equals("true")) {
                        interstitialAd = new InterstitialAd(getApplicationContext(), interstitialId);
                        interstitialAd.setAdListener(new WebviewInterstitialListener(this));

                        // load the ad
                        interstitialAd.loadAd();
                    }
                } catch (Throwable e) {
                    // ad loading failures are ignored
                }
                try {

                    // All settings are applied before loadUrl, so the first page already gets DOM
                    // storage, the wide viewport and JavaScript.
                    webView = findViewById(R.id.webAmazon);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // setAcceptThirdPartyCookies exists only from API 21 onward, hence the
                        // version check around each call.
                        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                    }
                    webView.setWebChromeClient(new WebviewProgressClient(this));
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setVerticalScrollBarEnabled(false);
                    webView.setWebViewClient(new AdWebViewClient());

                    String url = getIntent().getStringExtra("url");
                    webView.loadUrl(url);
                    progressBar.setProgress(0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Your internet/Wifi is not connected!", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Your internet/Wifi is not connected!", Toast.LENGTH_LONG).show();
            Intent i = new Intent(getApplicationContext(), HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the banner only when one was built in onCreate.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            Log.i("MyAds", "AdView Destroyed");
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the offline path finished early, webView is null. The resulting exception is logged
        // and the key falls through to the default handling.
        try {
            // Back steps through the WebView history first, and only once no earlier page remains
            // does it reach the activity.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (super.onKeyDown(keyCode, event));
    }

    public class AdWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // startsWith("market") matches any URL that begins with those letters. Intent.parseUri
            // turns an intent URI into its intent, and any other URI into an ACTION_VIEW intent
            // for that URI.
            if (url.startsWith("intent://") || url.startsWith("market")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // web content may only open browsable targets, not arbitrary components
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                        return true; // true because we handled it
                    }
                    // Falls back to the store page for the intent's package. If the URI names no
                    // package, getPackage is null and the text "null" is used as the id.
                    Intent intent1 = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + intent.getPackage()));
                    if (intent1.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent1);
                        return true;
                    }
                } catch (URISyntaxException ignored) {}
                // A link that no app opens is not loaded here, where it would give an error page.
                return true;
            } else if (url.startsWith("https://play.google.com/store/")) {
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent1);
                return true;
            }
            // Every other link loads in this same WebView, and frameLayout is made visible each
            // time.
            view.loadUrl(url);
            frameLayout.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(webview.this, "No Internet Connectivity, Please try again later", Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Shows a two-tab pager of a home list and favourites, and keeps the ad settings in the default
 * shared preferences up to date from a remote JSON list. onCreate starts FetchAdConfigTask, which
 * downloads the list on a pool thread. Back on the main thread, the task writes each ad type's id
 * and flags when that type's version is new or has changed. onPostExecute is posted to the main
 * thread, so that write lands only after onCreate returns. The interstitial check in onCreate
 * therefore reads values stored by an earlier fetch, and on a first launch it finds none. webview
 * reads the same banner and interstitial keys.
 */
package com.lanlevio.newsocial.networks.Activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import app.ui.FavoritesFragment;
import app.ui.HomeFragment;
import app.webview.callbacks.HomeInterstitialListener;

import com.lanlevio.newsocial.networks.R;
import com.facebook.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public BufferedInputStream inputStream;
    /**
     * responseBody starts as null and is set only after the whole body has been read, so a request
     * that fails at any step returns null.
     */
    public String responseBody = null, currentLine = null;

    public String showsInterstitial, interstitialId;
    public SharedPreferences preferences;
    /**
     * Created by loadInterstitialAd and destroyed in onDestroy; it stays null when interstitials
     * are off or when the constructor throws.
     */
    public InterstitialAd interstitialAd;

    /**
     * Builds an interstitial for interstitialId, attaches a HomeInterstitialListener bound to this
     * activity and starts loading. Any exception is dropped so that onCreate carries on.
     */
    public void loadInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(getApplicationContext(), interstitialId);
            interstitialAd.setAdListener(new HomeInterstitialListener(HomeActivity.this));
            interstitialAd.loadAd();
        } catch (Exception e) {
            // ad loading failures are ignored
        }

    }

    /**
     * Raw AsyncTask: doInBackground returns the response text as an Object, which onPostExecute
     * casts back to String. One instance runs per onCreate on the thread pool executor.
     */
    public class FetchAdConfigTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            try {
                // The endpoint comes from the ad_config_url preference and falls back to the
                // built-in default when that key is unset.
                URL my_url = new URL(preferences.getString("ad_config_url", "http://config.example/apis/fb_ids.php"));
                HttpURLConnection urlConnection = (HttpURLConnection) my_url.openConnection();
                // The request is a POST with no body written; getInputStream sends the request and
                // blocks until the response arrives.
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                inputStream = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder response = new StringBuilder();
                // Each line is re-appended with a newline, so the text ends with one; the JSON
                // parser skips that whitespace.
                while ((currentLine = bufferedReader.readLine()) != null) {
                    response.append(currentLine + "\n");
                }
                inputStream.close();
                responseBody = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseBody;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Parsing a null or non-array body throws, and the catch only logs it, so every stored
            // ad setting stays as it was.
            try {
                JSONArray jsonarray = new JSONArray((String) o);
                if (jsonarray.length() > 0) {
                    for (int i = 0; i < jsonarray.length(); i++) {
                        // Entries are handled one at a time, each with its own commit. getString
                        // throws on a missing key, which ends the loop, but entries before that
                        // one are already saved.
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        SharedPreferences.Editor edit;
                        // An entry is written only when no banner version is stored or the stored
                        // version differs. Example: a stored version_banner of "2" and an entry
                        // version of "3" rewrite all four banner keys, while an entry version of
                        // "2" writes nothing.
                        if (jsonobject.getString("name_ad").equals("Banner")) {
                            String version = preferences.getString("version_banner", null);
                            if (version == null) {
                                edit = preferences.edit();
                                edit.putString("version_banner", jsonobject.getString("version"));
                                edit.putString("banner_id", jsonobject.getString("id"));
                                edit.putString("shows_banner", jsonobject.getString("shows"));
                                edit.putString("display_banner", jsonobject.getString("display_on_recycler"));
                                edit.commit();

                            } else if (!version.equals(jsonobject.getString("version"))) {
                                edit = preferences.edit();
                                edit.putString("version_banner", jsonobject.getString("version"));
                                edit.putString("banner_id", jsonobject.getString("id"));
                                edit.putString("shows_banner", jsonobject.getString("shows"));
                                edit.putString("display_banner", jsonobject.getString("display_on_recycler"));
                                edit.commit();
                            }
                        }
                        // interstitial
                        if (jsonobject.getString("name_ad").equals("Interstitial")) {
                            String version = preferences.getString("version_interstitial", null);
                            if (version == null) {
                                edit = preferences.edit();
                                // interstitial_counter is stored only when no interstitial version
                                // exists yet. A later version change rewrites the id and the shows
                                // flag but keeps the first counter, which webview uses as its
                                // threshold.
                                edit.putString("interstitial_counter", jsonobject.getString("counter"));
                                edit.putString("version_interstitial", jsonobject.getString("version"));
                                edit.putString("interstitial_id", jsonobject.getString("id"));
                                edit.putString("shows_interstitial", jsonobject.getString("shows"));
                                edit.commit();
                            } else if (!version.equals(jsonobject.getString("version"))) {
                                edit = preferences.edit();
                                edit.putString("version_interstitial", jsonobject.getString("version"));
                                edit.putString("interstitial_id", jsonobject.getString("id"));
                                edit.putString("shows_interstitial", jsonobject.getString("shows"));
                                edit.commit();
                            }
                        }
                        // Native entries follow the banner pattern under version_native. A name_ad
                        // value that matches none of the three names is skipped.
                        if (jsonobject.getString("name_ad").equals("Native")) {
                            String version = preferences.getString("version_native", null);
                            if (version == null) {
                                edit = preferences.edit();
                                edit.putString("version_native", jsonobject.getString("version"));
                                edit.putString("native_id", jsonobject.getString("id"));
                                edit.putString("shows_native", jsonobject.getString("shows"));
                                edit.putString("display_native", jsonobject.getString("display_on_recycler"));
                                edit.commit();
                            } else if (!version.equals(jsonobject.getString("version"))) {
                                edit = preferences.edit();
                                edit.putString("version_native", jsonobject.getString("version"));
                                edit.putString("native_id", jsonobject.getString("id"));
                                edit.putString("shows_native", jsonobject.getString("shows"));
                                edit.putString("display_native", jsonobject.getString("display_on_recycler"));
                                edit.commit();
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Started before the pager is built so the request overlaps view setup; its results are
        // not visible to the preference reads further down.
        new FetchAdConfigTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        tabLayout = findViewById(R.id.tabs1);
        viewPager = findViewById(R.id.viewpager);
        // A limit of 2 covers both pages, so neither fragment is torn down while the other tab is
        // showing.
        viewPager.setOffscreenPageLimit(2);
        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        viewPager.setAdapter(tabsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // ListActivity's back handler sends open_fav 1, which selects tab 1, Favourites. A missing
        // extra reads as 0, and any value other than 1 leads to tab 0, Home.
        if(getIntent().getIntExtra("open_fav", 0) == 1) {
            int tabNum = getIntent().getIntExtra("open_fav", 0);
            tabLayout.getTabAt(tabNum).select();
        }
        else {
            tabLayout.getTabAt(0).select();
        }

        // Any exception raised while reading these keys, such as one holding a non-string value,
        // is swallowed and no ad loads.
        try {
            interstitialId = preferences.getString("interstitial_id", null);
            showsInterstitial = preferences.getString("shows_interstitial", null);
            if (showsInterstitial != null && showsInterstitial.equals("true")) {
                loadInterstitialAd();
            }

        }
        catch (Exception e){
            // ad settings failures are ignored
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            Log.i("MyAds", "Home Inter destroyed");
        }
        super.onDestroy();
    }

    /**
     * Every branch returns true, so an item id not listed here is also reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent e;
        switch (item.getItemId()) {
            case R.id.action_settings: {
                // Shares this package's store listing as plain text through a chooser titled with
                // the app name.
                e = new Intent(android.content.Intent.ACTION_SEND);
                e.setType("text/plain");
                String sAux = "https://play.google.com/store/apps/details?id=" + getPackageName();
                e.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(e, getResources().getString(R.string.app_name)));
                return true;
            }
            case R.id.action_rate: {
                final String appPackageName = getApplicationContext().getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                return true;
            }
            case R.id.action_feedback: {
                e = new Intent(Intent.ACTION_SEND);
                e.setType("text/email");
                // setPackage restricts the intent to a single mail app package; the recipient and
                // a subject containing the app name are prefilled.
                e.setPackage("com.google.android.gm");
                e.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                e.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + getResources().getString(R.string.app_name));
                startActivity(Intent.createChooser(e, getResources().getString(R.string.app_name)));
                return true;
            }

           default:
                return true;

            // Both favourites items open ListActivity and finish this activity, so getting back
            // here means creating HomeActivity again, which ListActivity's back handler does.
            case R.id.add_to_favorites:
                startActivity(new Intent(getApplicationContext(), ListActivity.class));
                finish();
                return true;

            case R.id.favorite:
                startActivity(new Intent(getApplicationContext(), ListActivity.class));
                finish();
                return true;
        }
    }

    /**
     * getCount() always reports two pages, matching the two titles below.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        /**
         * Position 1 gets a FavoritesFragment and every other position a new HomeFragment.
         * FragmentPagerAdapter calls this only when it holds no fragment for that position yet.
         */
        @Override
        public Fragment getItem(int position) {
            return position == 1 ? new FavoritesFragment() : new HomeFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Titles follow the order used by getItem; an unexpected position falls back to Home.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Home";
                case 1:
                    return "Favourites";
            }
            return "Home";
        }
    }
}

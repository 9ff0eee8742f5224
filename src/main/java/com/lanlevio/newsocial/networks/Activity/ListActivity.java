/*
 * Shows the bundled favourites catalogue as a vertical list. onCreate sets up the toolbar and
 * starts LoadListItemsTask, which reads the title, url and image resource arrays on a pool thread.
 * The task then hands the three lists to FavouritesAdapter on the main thread. Back returns to
 * HomeActivity on its Favourites tab, and the menu repeats HomeActivity's share, rate and feedback
 * actions.
 */
package com.lanlevio.newsocial.networks.Activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import app.list.adapters.FavouritesAdapter;

import com.lanlevio.newsocial.networks.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public Toolbar toolbar;
    /**
     * Filled by LoadListItemsTask.doInBackground and read in its onPostExecute; they are null
     * until the task has run.
     */
    public String[] titleArray, urlArray;
    public ArrayList<String> titles, urls;
    public ArrayList<Integer> images;

    /**
     * super.onBackPressed finishes this activity first, then the intent asks HomeActivity for tab
     * 1. Without FLAG_ACTIVITY_SINGLE_TOP, CLEAR_TOP recreates any existing HomeActivity instead
     * of reusing it, so its onCreate runs either way and reads open_fav.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.putExtra("open_fav",1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        recyclerView = findViewById(R.id.ListRecylerView);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Add to Favorites");
        new LoadListItemsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_fav, menu);
        return true;
    }

    public class LoadListItemsTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                // Copying each resource array into a new ArrayList gives the adapter resizable
                // lists rather than fixed-size array views.
                titleArray = getResources().getStringArray(R.array.title);
                List<String> titleList = Arrays.asList(titleArray);
                titles = new ArrayList<String>(titleList);

                urlArray = getResources().getStringArray(R.array.url);
                List<String> urlList = Arrays.asList(urlArray);
                urls = new ArrayList<String>(urlList);

                // An image entry that is not a resource reference becomes 0. recycle releases the
                // TypedArray, so it must come after the last getResourceId.
                TypedArray typedArray = getResources().obtainTypedArray(R.array.image);
                images = new ArrayList<Integer>();
                for (int i = 0; i < typedArray.length(); i++) {
                    images.add(typedArray.getResourceId(i, 0));
                }
                typedArray.recycle();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // This runs on the main thread, so touching recyclerView is allowed here. The three
            // lists are passed in resource order, and their lengths are not checked against each
            // other.
            FavouritesAdapter adapter = new FavouritesAdapter(titles, urls, images, getApplicationContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent e;
        switch (item.getItemId()) {
            case R.id.action_settings: {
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
                e.setPackage("com.google.android.gm");
                e.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                e.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + getResources().getString(R.string.app_name));
                startActivity(Intent.createChooser(e, getResources().getString(R.string.app_name)));
                return true;
            }

            default:
                return true;
        }
    }
}

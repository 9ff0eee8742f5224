/*
 * Shows saved favorites as a four-column grid. loadFavorites reads every row of the favorites
 * table, turns each into a CategoryItem, inserts native or banner ad objects every 13 positions
 * according to stored preferences, and installs a fresh FeedAdapter. onCreateView reads the ad
 * preferences once, then wires the floating button and swipe-to-refresh, which calls loadFavorites
 * again. Tapping a content cell opens the webview screen for its URL and shows a loading view
 * until that screen returns, while native ad callbacks come back through inflateNativeAd.
 */
package app.ui;


import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.db.FavoritesDbHelper;
import app.list.adapters.FeedAdapter;
import app.model.CategoryItem;

import com.lanlevio.newsocial.networks.Activity.webview;
import com.lanlevio.newsocial.networks.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment implements FeedAdapter.ItemClickListener {
    /**
     * Parallel lists filled from the same cursor rows, so index i of each list belongs to one
     * favorite.
     */
    public ArrayList<String> titles;
    public ArrayList<String> urls;
    public ArrayList<Integer> imageIds;

    public LinearLayout loadingView;
    public RecyclerView recyclerView;
    public FavoritesDbHelper dbHelper;
    public FeedAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public FloatingActionButton selectFab;
    public SharedPreferences prefs;
    /**
     * Only the exact text yes sends loadFavorites down the native-ad path; anything else,
     * including null, takes the banner path.
     */
    public String displayBanner;
    //holds adItems and CategoryItems
    public List<Object> items = new ArrayList<>();
    /**
     * Passed to startActivityForResult; onActivityResult ignores it and hides the loading view for
     * any result.
     */
    public int RequestCode=1;
    public String bannerId;
    public String showsBanner;
    public String showsNative;
    public String nativeId;
    public String displayNative;

    public FavoritesFragment(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View favouriteView = inflater.inflate(R.layout.fragment_favourite, container, false);
        recyclerView = favouriteView.findViewById(R.id.favourite_recycler);
        loadingView = favouriteView.findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);
        dbHelper = new FavoritesDbHelper(getContext());
        // All six ad settings are read here, so preference changes only take effect when the view
        // is created again.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        bannerId = prefs.getString("banner_id",null);
        showsBanner = prefs.getString("shows_banner",null);
        nativeId = prefs.getString("native_id",null);
        showsNative = prefs.getString("shows_native",null);
        displayBanner = prefs.getString("display_banner",null);
        displayNative = prefs.getString("display_native",null);
        selectFab = favouriteView.findViewById(R.id.select_favs);
        swipeRefresh = favouriteView.findViewById(R.id.swipeRefresh);


        selectFab.setOnClickListener(new FabClickListener(this));

        titles = new ArrayList<>();
        urls = new ArrayList<>();
        imageIds = new ArrayList<>();
        // The three lists must exist before this call because loadFavorites clears and fills them.
        loadFavorites();
        swipeRefresh.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        return favouriteView;
    }
    /**
     * Rebuilds everything from scratch on each call, which makes it the refresh path too; each
     * call replaces the adapter and layout manager.
     */
    public void loadFavorites(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "SELECT * FROM favorites";
        Cursor cursor = db.rawQuery(query, null);
        titles.clear();
        urls.clear();
        imageIds.clear();
        if(cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                // Column indexes follow the create statement, since select * returns id, title,
                // url, img in that order.
                titles.add(cursor.getString(1));
                urls.add(cursor.getString(2));
                // The img column holds an integer stored as text; a null or non-numeric value
                // makes parseInt throw and stops the whole load.
                imageIds.add(Integer.parseInt(cursor.getString(3)));
            }
        }
        cursor.close();

        // Cleared after the cursor is closed and before ads are added, so ads from an earlier load
        // never carry over.
        items.clear();


        int i = 0;

        for(String title: titles){
            items.add(new CategoryItem(title, urls.get(i), imageIds.get(i)));
            i++;

        }

        // Created before the layout manager so that FavoriteSpanSizeLookup, which reads this
        // field, finds the current adapter.
        adapter =new FeedAdapter(getContext(),items,"", displayBanner, displayNative);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),4);
        layoutManager.setSpanSizeLookup(new FavoriteSpanSizeLookup(this));

        if (displayNative!=null && displayNative.equals("yes")){
            if (showsNative!=null && showsNative.equals("true")) {
                // Each insert grows the list by one, so stepping by 13 leaves 12 favorites between
                // ads. With 25 favorites, ads land at 0, 13 and 26 and the list ends at 28
                // entries; an empty list gets no ads.
                for (int index = 0; index < items.size(); index += 13) {

                    NativeAdLayout adContainer = new NativeAdLayout(getContext());


                    items.add(index, adContainer);

                }

                // A second pass finds the inserted containers; each gets its own NativeAd with the
                // stored id and a listener that fills that container once the ad loads.
                for (int i1 = 0; i1 < items.size(); i1++) {
                    Object o = items.get(i1);

                    if (o instanceof NativeAdLayout) {
                        NativeAdLayout adContainer = (NativeAdLayout) o;
                        NativeAd ad = new NativeAd(getContext(), nativeId);
                        ad.loadAd();
                        ad.setAdListener(new FavoriteNativeAdListener(this, ad, adContainer));
                    }

                }
            }

        } else {
            // The banner path runs whenever display_native is not yes, and only if shows_banner is
            // true.
            if (showsBanner!=null && showsBanner.equals("true")) {
                for (int index = 0; index < items.size(); index += 13) {

                    AdView adView = new AdView(getContext(), bannerId, AdSize.BANNER_HEIGHT_50);

                    items.add(index, adView);

                }

                for (int i1 = 0; i1 < items.size(); i1++) {
                    final Object o = items.get(i1);

                    if (o instanceof AdView) {
                        final AdView adView = (AdView) o;

                        // These banners get no listener, so their load failures are not logged.
                        adView.loadAd();

                    }

                }
            }
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Set on every rebuild because each call creates a new adapter.
        adapter.clickListener=this;
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(View view, int position) {
        loadingView.setVisibility(View.VISIBLE);

        // The entry at position must be a CategoryItem; an ad entry there would make the cast
        // throw.
        final CategoryItem item = (CategoryItem) items.get(position);
        final Intent intent =new Intent(getContext(), webview.class);
        intent.putExtra("url",item.url );
        intent.putExtra("name",item.title);
        startActivityForResult(intent, RequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loadingView.setVisibility(View.GONE);
    }

    public final void inflateNativeAd(NativeAd nativeAd, NativeAdLayout adViewContainer) {
        // Clears any earlier registration of this ad before its views are registered again below.
        nativeAd.unregisterView();
        try {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            // Add the Ad view into the ad container.
            final LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adViewContainer, false);

            // Inflated without attaching, so the inflater returns the layout root for the
            // LinearLayout cast; the root is then added to the container by hand.
            adViewContainer.addView(adView);


            final LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

            final AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, adViewContainer);
            // Cleared first so the choices container holds only this one AdOptionsView, at index
            // 0.
            adChoicesContainer.removeAllViews();

            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            final AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);


            final TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);

            final MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);

            final TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);

            final TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);

            final TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);

            final Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Register the Title and Call to Action to the ad
            final List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and the call-to-action button respond to taps; the media and icon
            // views are passed as the ad's media and icon targets.
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            Log.i("CheckAds", "Final Shows");

        } catch (final Exception e) {
            // Any failure, such as a view missing from native_ad_layout, is printed and swallowed,
            // leaving the container with whatever was added before it.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

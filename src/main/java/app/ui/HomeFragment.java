/*
 * Shows the built-in catalog of categories, taken from string and image array resources, as a
 * four-column grid with native or banner ads every 13 positions, and offers a search box in the
 * options menu. onCreateView reads the ad preferences, builds items, attaches ads and calls
 * setupAdapter. onQueryTextChange swaps in a separate search adapter built from matching titles.
 * Tapping a cell opens the webview screen and shows a loading view until that screen returns, and
 * loaded native ads are drawn by inflateNativeAd.
 */
package app.ui;


import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.list.adapters.FeedAdapter;
import app.model.AppItem;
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
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends Fragment implements FeedAdapter.ItemClickListener, SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    /**
     * Drawable ids from the image array, matched by index to the title and url arrays.
     */
    public ArrayList<Integer> imageIds;
    public LinearLayout loadingView;
    public int RequestCode = 1;
    public SharedPreferences prefs;
    public String bannerId;
    public String showsBanner;
    public String showsNative;
    public RecyclerView recyclerView;
    public String nativeId;
    public FeedAdapter adapter;
    public String displayBanner;
    public String displayNative;
    /**
     * Holds CategoryItem entries and the inserted ad objects in display order.
     */
    public List<Object> items = new ArrayList<>();
    public HomeFragment() {
    }

    /**
     * Must run after items is complete and recyclerView is found; the adapter field is assigned
     * before HomeSpanSizeLookup, which reads it, is installed.
     */
    public void setupAdapter() {

        adapter = new FeedAdapter(getContext(), items, "", displayBanner, displayNative);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
        adapter.clickListener = this;

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_frag, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.search_bar);
        final SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        // Expand and collapse are routed to SearchActionExpandListener, whose callbacks simply
        // allow the action.
        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new SearchActionExpandListener(this));
        searchView.setQueryHint("Search Social Media");
        searchView.setOnQueryTextListener(this);
        // Starts with the search box open rather than shown as an icon.
        searchView.setIconified(false);
    }

    public boolean onQueryTextSubmit(String query) {
        // Returns true so the search view takes no default action on submit; filtering happens
        // while the user types.
        return true;
    }

    public boolean onQueryTextChange(String s) {



        // Matching is case-insensitive and checks titles only; ad entries are skipped.
        String userInput = s.toLowerCase();
        List<Object> newList = new ArrayList<>();

        for (int i =0; i<items.size(); i++) {
            if(items.get(i) instanceof NativeAdLayout || items.get(i) instanceof AdView) continue;
            CategoryItem name = (CategoryItem) items.get(i);
            String title = name.title.toLowerCase();
            String url = name.url.toLowerCase();
            int image = name.image;

            // An empty query is a substring of every title, but the inner check skips it, so
            // clearing the box leaves the last shown results in place.
            if (title.contains(userInput)) {
                if (userInput != null && !userInput.isEmpty()) {
                    // Results are AppItems built from the lowercased title and url, so they
                    // display in lowercase.
                    newList.add(new AppItem(title, url, image));
                    // Each matching title installs a new adapter over the matches found so far;
                    // with no match the recycler keeps what it showed before. This grid has no
                    // span lookup, so every cell takes a single span, and the adapter field is
                    // left unchanged.
                    RecyclerView.Adapter adapter = new FeedAdapter(getContext(), newList, "Searching", displayBanner, displayNative);
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        return true;
    }
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View homeView = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = homeView.findViewById(R.id.recylerView);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        loadingView = homeView.findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);
        bannerId = prefs.getString("banner_id", null);
        showsBanner = prefs.getString("shows_banner", null);
        nativeId = prefs.getString("native_id", null);
        showsNative = prefs.getString("shows_native", null);
        displayBanner = prefs.getString("display_banner", null);
        displayNative = prefs.getString("display_native", null);
        // With no display_native preference stored, native ads are forced on; when the preference
        // exists, the stored shows_native value is kept.
        if (displayNative== null){
            // If its first time display Native Ad
            displayNative= "yes";
            showsNative = "true";
        }
        //fill the categoryNames List with names of Categories
        List<String> categoryNames = Arrays.asList(getResources().getStringArray(R.array.title));
        //Fill the categoryUrls List with Urls
        List<String> categoryUrls = Arrays.asList(getResources().getStringArray(R.array.url));
        // getResourceId returns 0 for an entry that is not a resource reference; recycle releases
        // the typed array once the ids are copied.
        TypedArray a = getResources().obtainTypedArray(R.array.image);
        imageIds = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            int id = a.getResourceId(i, 0);
            imageIds.add(id);
        }
        a.recycle();
        int i = 0;

        // A view created again for this fragment starts from an empty list, not the old entries.
        items.clear();

        for (String name : categoryNames) {
            // The url and image arrays must hold at least as many entries as the title array, or
            // get(i) throws IndexOutOfBoundsException.
            items.add(new CategoryItem(name, categoryUrls.get(i), imageIds.get(i)));
            i++;

        }

        if (displayNative != null && displayNative.equals("yes")) {


            if (showsNative != null && showsNative.equals("true")) {
                // Each insert lengthens the list, so with 30 categories ads land at 0, 13 and 26,
                // leaving 12 categories between ads; an empty list gets no ads.
                for (int index = 0; index < items.size(); index += 13) {

                    NativeAdLayout adContainer = new NativeAdLayout(getContext());


                    items.add(index, adContainer);

                }

                for (int i1 = 0; i1 < items.size(); i1++) {
                    Object o = items.get(i1);

                    if (o instanceof NativeAdLayout) {
                        NativeAdLayout adContainer = (NativeAdLayout) o;
                        // One NativeAd per container, each with its own HomeNativeAdListener that
                        // fills that container on load.
                        NativeAd ad = new NativeAd(getContext(), nativeId);
                        ad.loadAd();
                        ad.setAdListener(new HomeNativeAdListener(this, ad, adContainer));
                    }

                }
            }

        } else {
            // Banners are used only when display_native is set to something other than yes, and
            // only if shows_banner is true.
            if (showsBanner != null && showsBanner.equals("true")) {
                for (int index = 0; index < items.size(); index += 13) {

                    AdView adView = new AdView(getContext(), bannerId, AdSize.BANNER_HEIGHT_50);

                    items.add(index, adView);

                }

                for (int i1 = 0; i1 < items.size(); i1++) {
                    final Object o = items.get(i1);
                    // Each log line names that banner's slot at insertion time.

                    if (o instanceof AdView) {
                        final AdView adView = (AdView) o;
                        adView.loadAd();
                        // Every later insert lands at a higher index, so i1 equals each banner's
                        // index in items: 0, 13, 26 and so on.
                        adView.setAdListener(new PositionedAdListener(this, i1));
                    }

                }
            }
        }

        // Runs after ads are inserted, so the adapter and span lookup see the final list.
        setupAdapter();


        // turn on the options menu and refresh it when already shown
        setHasOptionsMenu(true);
        return homeView;
    }
    @Override
    public void onItemClick(View view, int position) {
        loadingView.setVisibility(View.VISIBLE);

        // The entry at position must be a CategoryItem; an ad entry there would make the cast
        // throw.
        final CategoryItem item = (CategoryItem) items.get(position);
        final Intent intent = new Intent(getContext(), webview.class);
        intent.putExtra("url", item.url);
        intent.putExtra("name", item.title);
        startActivityForResult(intent, RequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loadingView.setVisibility(View.GONE);
    }

    public final void inflateNativeAd(NativeAd nativeAd, NativeAdLayout adViewContainer) {
        // Drops any earlier registration before this ad's views are registered again below.
        nativeAd.unregisterView();
        try {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            // Add the Ad view into the ad container.
            final LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adViewContainer, false);

            // Inflated without attaching, so the cast applies to the layout root, which is then
            // added to the container by hand.
            adViewContainer.addView(adView);


            final LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

            final AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, adViewContainer);
            // Emptied first so only this AdOptionsView sits in the choices container.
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
            // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Register the Title and Call to Action to the ad
            final List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and the call-to-action button are made clickable.
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            Log.i("CheckAds", "Final Shows");

        } catch (final Exception e) {
            // Errors are printed and swallowed, so a failed fill leaves the container partly
            // built.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Feeds a RecyclerView that mixes content rows, search results and ad slots from one list of
 * objects. getItemViewType picks the type from the mode string and the position alone, never from
 * the object, so the list must be built so each position holds the class its type expects:
 * CategoryItem for content, AppItem for search, and an ad view in ad slots. onCreateViewHolder
 * inflates a layout per type, and onBindViewHolder casts the object and fills the holder. Content
 * clicks go to clickListener with the adapter position, and search clicks open the web view
 * through WebOpenListener.
 */
package app.list.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.AppItem;
import app.model.CategoryItem;

import com.lanlevio.newsocial.networks.R;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;

import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list; element types must match the positions chosen by getItemViewType.
     */
    public List<Object> items;
    public String displayNative;
    /**
     * Only "Searching" changes behaviour, turning every row into a search row.
     */
    public String mode;
    public Context context;

    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * May stay null, in which case content-row clicks do nothing.
     */
    public ItemClickListener clickListener;

    /**
     * displayNative decides whether ad slots hold NativeAdLayout ("yes") or AdView.
     */
    public FeedAdapter(Context context, List<Object> items, String mode,
                       String displayBanner, String displayNative) {
        this.items = items;
        this.context = context;
        this.displayNative = displayNative;
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            // Content rows must hold CategoryItem and rely on ItemViewHolder's own click handler.
            case CONTENT_TYPE:
                ItemViewHolder item0 = (ItemViewHolder)holder;
                CategoryItem category = (CategoryItem)items.get(position);
                item0.text.setText(category.title);
                item0.image.setImageResource(category.image);
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.item_animation_fall_down);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                item0.itemView.setAnimation(animation);
                animation.start();
                break;
            // Search rows must hold AppItem, and WebOpenListener replaces the holder's click
            // handler.
            case SEARCH_TYPE:
                ItemViewHolder item2 = (ItemViewHolder)holder;
                AppItem app = (AppItem) items.get(position);

                item2.text.setText(app.name);
                item2.image.setImageResource(app.image);

                item2.itemView.setOnClickListener(new WebOpenListener(this, app));
                Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.item_animation_fall_down);
                animation2.setInterpolator(new AccelerateDecelerateInterpolator());
                item2.itemView.setAnimation(animation2);
                animation2.start();
                break;
            // Reached for ad slots. An ad view can only have one parent, so the container is
            // emptied and the view is detached from any previous parent before it is added.
            default:
                ViewGroup adContainer;
                Object object;
                try {
                    // A null or any other value falls through to the banner branch.
                    if (this.displayNative != null && this.displayNative.equals("yes")) {
                        AdViewHolder nativeAdViewHolder = (AdViewHolder)holder;
                        NativeAdLayout nativeAd = (NativeAdLayout) items.get(position);
                        adContainer = (ViewGroup) nativeAdViewHolder.itemView;
                        if(adContainer.getChildCount() > 0) adContainer.removeAllViews();
                        if (nativeAd.getParent() != null) ((ViewGroup) nativeAd.getParent()).removeView(nativeAd);
                        object = nativeAd;


                    } else {
                        AdViewHolder adViewHolder = (AdViewHolder)holder;
                        AdView bannerAdView = (AdView) items.get(position);
                        adContainer = (ViewGroup) adViewHolder.itemView;
                        if(adContainer.getChildCount() > 0) adContainer.removeAllViews();
                        if (bannerAdView.getParent() != null) ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
                        object = bannerAdView;
                    }
                    adContainer.addView((View)object);
                    break;
                }
                catch(Exception exception) {
                    exception.printStackTrace();
                    break;
                }

        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // In search mode no ad slots are produced, whatever the position.
        if (mode != null && mode.equals("Searching"))
            return SEARCH_TYPE;
            // Every thirteenth position starting at zero is an ad slot: positions 0, 13 and 26 are
            // ads, while 5 and 14 are content.
            if (position % 13 == 0) {
                return BANNER_TYPE;
            }
        return CONTENT_TYPE;
    }

    // Creating views. Defines which class will be used.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than content or banner, which means search, gets the same item
        // layout as content.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.single_item, parent,false);
            viewHolder = new ItemViewHolder(view);
        } else if(viewType == BANNER_TYPE){
            // Inflates from the parent's context rather than the stored one.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_layout, parent, false);
            viewHolder = new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.single_item, parent,false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    public static final int CONTENT_TYPE = 0;
    private static final int BANNER_TYPE = 1;
    private static final int SEARCH_TYPE = 2;

    /**
     * Holds only the container; the ad view itself is added during binding.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(final View view) { super(view);}
    }



    /**
     * Inner (non-static) so its click handler can read the adapter's clickListener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView text;
        public ImageView image;
        public ItemViewHolder(View item_view) {
            super(item_view);
            image = item_view.findViewById(R.id.img);
            text = item_view.findViewById(R.id.txt);

            item_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, which can be NO_POSITION while
            // the layout is updating.
            if (clickListener != null) clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}

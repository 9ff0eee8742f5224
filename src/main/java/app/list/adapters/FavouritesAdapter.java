/*
 * Shows favourite rows from three parallel lists indexed by position: titles, urls and image
 * resource ids. Each bind loads the image with a placeholder, sets the title, checks the
 * favourites database to tick the checkbox, and attaches FavouriteOpenListener to the image and
 * FavouriteToggleListener to the checkbox. Both listeners read the adapter's public fields. The
 * row count comes from titles alone, so urls and images need at least as many entries.
 */
package app.list.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.db.FavoritesDbHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.lanlevio.newsocial.networks.R;

import java.util.ArrayList;

public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.FavouriteHolder> {

    public ArrayList<String> titles;
    public ArrayList<String> urls;
    public ArrayList<Integer> images;
    public Context context;
    /**
     * Null until the first bind creates it; the toggle listener uses whichever helper the latest
     * bind left here.
     */
    public FavoritesDbHelper helper;
    /**
     * Shared with FavouriteToggleListener; only valid between a query and its close.
     */
    public Cursor cursor;


    /**
     * Keeps the given list references, so later changes to those lists show up once the adapter is
     * notified.
     */
    public FavouritesAdapter(ArrayList<String> titles,
                             ArrayList<String> urls,
                             ArrayList<Integer> images,
                             Context context) {
        this.titles = titles;
        this.images = images;
        this.context = context;
        this.urls = urls;
    }

    @Override
    public FavouriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_favourite, parent,false);
        return new FavouriteHolder(view);
    }

    @Override
    public void onBindViewHolder(FavouriteHolder holder, int position) {

        //Loading the image with a placeholder
        RequestCreator request = Picasso.get().load(images.get(position));
        request.placeholder(R.drawable.placeholder);
        request.into(holder.image, null);
        // The listener captures this bind's position; a rebind replaces it.
        holder.image.setOnClickListener(new FavouriteOpenListener(this, position));

        holder.title.setText(titles.get(position));

        // A new helper and cursor are created on every bind and overwrite the shared fields that
        // FavouriteToggleListener also uses. The cursor is closed once its count is read.
        helper = new FavoritesDbHelper(context);
        cursor = helper.queryByTitle(titles.get(position));
        // A count above zero means a row with this title is stored: one match ticks the box and
        // none clears it, so a recycled holder does not keep a stale tick.
        if (cursor.getCount() > 0){
            holder.favourite.setChecked(true);
        }else {
            holder.favourite.setChecked(false);
        }
        cursor.close();


        holder.favourite.setOnClickListener(new FavouriteToggleListener(this, position, holder));

        //Handling animation
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.item_animation_fall_down);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        holder.itemView.setAnimation(animation);

        animation.start();
    }

    @Override
    public int getItemCount() {
        return this.titles.size();
    }

    public class FavouriteHolder extends RecyclerView.ViewHolder{

        public TextView title;
        public ImageView image;
        public CheckBox favourite;

        public FavouriteHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.app_img);
            title = itemView.findViewById(R.id.title_text);
            favourite = itemView.findViewById(R.id.checkbox);
        }
    }
}

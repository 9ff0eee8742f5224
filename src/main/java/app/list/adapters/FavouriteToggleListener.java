/*
 * Toggles whether a row is stored in the favorites table: a lookup by title picks between deleting
 * and inserting, and the checkbox is set to match. It uses the adapter's shared helper and cursor
 * fields, so the row must be bound first, since binding creates the helper.
 */
package app.list.adapters;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

public class FavouriteToggleListener implements View.OnClickListener {

    public final int position;
    public final FavouritesAdapter adapter;
    public final FavouritesAdapter.FavouriteHolder holder;

    public FavouriteToggleListener(FavouritesAdapter adapter,
                                   int position, FavouritesAdapter.FavouriteHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Replaces the adapter's shared cursor; it is closed after the branch.
        adapter.cursor = adapter.helper.queryByTitle(adapter.titles.get(position));
        if (adapter.cursor.getCount() > 0) {
            // Already a favourite: remove it
            String title = adapter.titles.get(position);
            // Deletes every row with this title, so duplicates go together.
            adapter.helper.getWritableDatabase().delete("favorites", "title = ?", new String[]{title});
            holder.favourite.setChecked(false);
        } else {
            // Not a favourite yet: store it
            String title = adapter.titles.get(position);
            Integer image = adapter.images.get(position);
            String url = adapter.urls.get(position);
            SQLiteDatabase database = adapter.helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("img", image);
            values.put("url", url);
            // Stores the image resource id as an integer in the "img" column.
            database.insert("favorites", null, values);
            holder.favourite.setChecked(true);
        }
        adapter.cursor.close();
    }
}

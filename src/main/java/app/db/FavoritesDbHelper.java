/*
 * Keeps favorites in a SQLite table named favorites inside the database my_database at version 1,
 * creating the table on first open, rebuilding it on upgrade, and looking rows up by exact title.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoritesDbHelper extends SQLiteOpenHelper {
    @Override
    public void onCreate(SQLiteDatabase db) {

        //create table
        db.execSQL("create table favorites(" +
                "id integer primary key autoincrement," +
                "title text not null," +
                "url text," +
                "img text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every saved favorite, then recreates the table with the same
        // columns as onCreate.
        db.execSQL("drop table if exists favorites");
        db.execSQL("create table favorites(" +
                "id integer primary key autoincrement," +
                "title text not null," +
                "url text," +
                "img text)");
    }
    public FavoritesDbHelper(Context context){
        super(context, "my_database", null, 1);
    }

    //rows of favorites with the given title
    public Cursor queryByTitle(String sqlTitle){
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from favorites where title=?";
        // String.valueOf turns a null title into the text null, so a null argument matches rows
        // titled null; the caller must close the returned cursor.
        return db.rawQuery(query, new String[]{String.valueOf(sqlTitle)});
    }
}

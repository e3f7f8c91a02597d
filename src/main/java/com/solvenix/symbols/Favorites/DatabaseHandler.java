package com.solvenix.symbols.Favorites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of favourites, one row per (fav_index, category) pair. The schema does not enforce
 * uniqueness, so adding the same pair twice creates two rows.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "favoritesManager";

    // Favorites table name
    private static final String TABLE_FAVORITES = "Favorites";

    // Favorites Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_INDEX = "fav_index";
    private static final String KEY_CAT = "category";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Index and category are stored as TEXT, so lookups compare them as strings; getFavorite
        // converts its int index with String.valueOf to match.
        String CREATE_FAV_TABLE = "CREATE TABLE " + TABLE_FAVORITES + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_INDEX + " TEXT,"
                + KEY_CAT + " TEXT"+")";
        db.execSQL(CREATE_FAV_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new Fav
    public void addFav(Fav fav) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_INDEX, fav.getFavIndex()); // Fav index
        values.put(KEY_CAT, fav.getFavCat()); // Fav category

        // Inserting Row
        db.insert(TABLE_FAVORITES, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    // Getting single Fav
    public Fav getFavorite(int index, String cat) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_FAVORITES, new String[]{KEY_ID,
                        KEY_INDEX, KEY_CAT}, KEY_INDEX + " =? AND " + KEY_CAT + " =? ",
                new String[]{String.valueOf(index),cat}, null, null, null, null);
        // Returns the first matching row, or null when the pair is not stored.
        if (cursor != null && cursor.moveToFirst()){
            // Column order follows the projection above: 0 id, 1 index, 2 category.
            Fav fav = new Fav(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), cursor.getString(2));
            cursor.close();

            return fav;
        }
        else{
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    // Getting All Favorite
    public List<Fav> getAllFavorite() {
        List<Fav> favList = new ArrayList<Fav>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITES;

        // The cursor is closed below; this method does not close the database.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Fav fav = new Fav();
                fav.setID(Integer.parseInt(cursor.getString(0)));
                fav.setFavIndex(cursor.getString(1));
                fav.setFavCat(cursor.getString(2));
                // Adding fav to list
                favList.add(fav);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return fav list
        return favList;
    }

    // Updating single Fav
    public int updateFavorite(Fav fav) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_INDEX, fav.getFavIndex());
        values.put(KEY_CAT, fav.getFavCat());

        // updating row
        return db.update(TABLE_FAVORITES, values, KEY_ID + " = ?",
                new String[]{String.valueOf(fav.getID())});
    }

    // Deleting single Fav
    public void deleteFavorite(String index, String cat) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this index and category, including duplicates; nothing happens if
        // none match.
        db.delete(TABLE_FAVORITES, KEY_INDEX + " =? AND " + KEY_CAT + " =? ",
                new String[] { index, cat });
        db.close();
    }


    // Getting Favorite Count
    public int getFavoritesCount() {
        // The count is taken by loading every row and reading the cursor size.
        String countQuery = "SELECT  * FROM " + TABLE_FAVORITES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count_fav = cursor.getCount();
        cursor.close();
        return count_fav;
    }

}

/*
 * Reads and writes the game's SQLite database, which SQLiteAssetHelper supplies from a file
 * packaged with the app. tb_lvl holds each level's solved count and unlock threshold, tb_Logos one
 * row per logo with its level, images, keys and solved flag, and tb_settings a row with id 1
 * holding the stars, helper, edit and delete counters. Each method opens the database through the
 * helper, runs one query or update and closes any cursor it opened before returning. Increments
 * are a read followed by a write of that value plus one.
 */
package com.melrizo.logosbrands.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melrizo.logosbrands.arrays.ArrayList_level;
import com.melrizo.logosbrands.arrays.ArrayList_levels;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class HelperDatabase extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "l_d_dba.db";
    private static final int DATABASE_VERSION = 1;

    public HelperDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public ArrayList<ArrayList_levels> getDatabaseLevels() {
        ArrayList<ArrayList_levels> list_Items = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from tb_lvl";
        Cursor mCursor = db.rawQuery(sql, null);
        // On an empty result isAfterLast is true right away, so the loop adds nothing and an empty
        // list is returned.
        mCursor.moveToFirst();

        while (!mCursor.isAfterLast()) {
            int ID = mCursor.getInt(mCursor.getColumnIndex("id"));
            int numTrueLogos = mCursor.getInt(mCursor.getColumnIndex("numTrueLogos"));
            int trueForOpen = mCursor.getInt(mCursor.getColumnIndex("trueForOpen"));
            list_Items.add(new ArrayList_levels(ID, numTrueLogos, trueForOpen));
            mCursor.moveToNext();
        }
        mCursor.close();
        return list_Items;

    }
    /**
     * Returns the tb_Logos rows whose numlvl equals mLVL, in the order the query yields them, as
     * the list AdapterLevel displays.
     */
    public ArrayList<ArrayList_level> getDatabaseLevel(int mLVL) {
        ArrayList<ArrayList_level> list_Items = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from tb_Logos where numlvl =" + mLVL;
        Cursor mCursor = db.rawQuery(sql, null);
        mCursor.moveToFirst();

        while (!mCursor.isAfterLast()) {
            int ID = mCursor.getInt(mCursor.getColumnIndex("id"));
            String image_Q = mCursor.getString(mCursor.getColumnIndex("image_q"));
            String image_A = mCursor.getString(mCursor.getColumnIndex("image_a"));
            int isTrue = mCursor.getInt(mCursor.getColumnIndex("isTrue"));
            int numImage = mCursor.getInt(mCursor.getColumnIndex("num_image"));
            list_Items.add(new ArrayList_level(ID, image_Q, image_A, isTrue, numImage));
            mCursor.moveToNext();
        }
        mCursor.close();
        return list_Items;

    }

    /**
     * Packs one logo's columns into strings at fixed positions: 0 name, 1 image_a, 2 image_q, 3
     * num_image, 4 keys, 5 falseKeys, 6 isTrue, 7 numlvl, so callers read by these indexes. The id
     * must match a row, as the reads assume moveToFirst found one.
     */
    public ArrayList<String> getLogoDataID(int logoId) {
        ArrayList<String> list_Items = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from tb_Logos where id =" + logoId;
        Cursor mCursor = db.rawQuery(sql, null);
        mCursor.moveToFirst();

        String name = mCursor.getString(mCursor.getColumnIndex("name"));
        String image_A = mCursor.getString(mCursor.getColumnIndex("image_a"));
        String image_Q = mCursor.getString(mCursor.getColumnIndex("image_q"));
        int numImage = mCursor.getInt(mCursor.getColumnIndex("num_image"));
        String key = mCursor.getString(mCursor.getColumnIndex("keys"));
        String falseKey = mCursor.getString(mCursor.getColumnIndex("falseKeys"));
        int isTrue = mCursor.getInt(mCursor.getColumnIndex("isTrue"));
        int numlvl = mCursor.getInt(mCursor.getColumnIndex("numlvl"));

        list_Items.add(name);
        list_Items.add(image_A);
        list_Items.add(image_Q);
        list_Items.add(String.valueOf(numImage));
        list_Items.add(key);
        list_Items.add(falseKey);
        list_Items.add(String.valueOf(isTrue));
        list_Items.add(String.valueOf(numlvl));
        
        mCursor.close();
        return list_Items;
    }
    
    /**
     * Marks one logo solved by setting isTrue to 1; repeating the call leaves it at 1.
     */
    public void updateIsTrueLogo(int id) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isTrue", 1);
        db.update("tb_Logos", values,"id="+id , null);
    }

    public int get_Stars() {

        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from tb_settings where id =1" ;
        Cursor mCursor = db.rawQuery(sql, null);
        mCursor.moveToFirst();

        int stars = mCursor.getInt(mCursor.getColumnIndex("stars"));
        mCursor.close();
        return stars;
    }

    /**
     * Returns the numTrueLogos count of the tb_lvl row with this id, the value updateStarsLvl adds
     * one to.
     */
    public int get_StarsLVL(int id) {

        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from tb_lvl where id =" + id;
        Cursor mCursor = db.rawQuery(sql, null);
        mCursor.moveToFirst();

        int stars = mCursor.getInt(mCursor.getColumnIndex("numTrueLogos"));
        mCursor.close();
        return stars;
    }

    public int get_Helpers() {

        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from tb_settings where id =1" ;
        Cursor mCursor = db.rawQuery(sql, null);
        mCursor.moveToFirst();

        int helper = mCursor.getInt(mCursor.getColumnIndex("helper"));
        mCursor.close();
        return helper;
    }

    public void updateStarsNumber(){

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // With 5 stars stored, get_Stars returns 5 and 6 is written.
        values.put("stars", get_Stars()+1);
        db.update("tb_settings", values,"id=1" , null);
    }
    public void updateHelperNumber(int number){

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Sets the helper count outright rather than adding to it, so callers pass the new total.
        values.put("helper", number);
        db.update("tb_settings", values,"id=1" , null);
    }

    public void updateStarsLvl(int id){

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Adds one to the level's solved count: 17 becomes 18, which AdapterLevels shows as 45%.
        values.put("numTrueLogos", get_StarsLVL(id)+1);
        db.update("tb_lvl", values,"id="+id , null);
    }

    /**
     * Returns the id of the first tb_lvl row whose trueForOpen equals stars exactly, so stars must
     * be one of the stored thresholds.
     */
    public int get_Level(int stars) {

        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from tb_lvl where trueForOpen =" + stars;
        Cursor mCursor = db.rawQuery(sql, null);
        mCursor.moveToFirst();

        int level = mCursor.getInt(mCursor.getColumnIndex("id"));
        mCursor.close();
        return level;
    }

    /**
     * Counts levels whose threshold is at or below stars: with thresholds 0, 10 and 20 and 15
     * stars, it returns 2.
     */
    public int get_level_open(int stars) {

        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from tb_lvl where trueForOpen <=" + stars;
        Cursor mCursor = db.rawQuery(sql, null);

        int level = mCursor.getCount();
        mCursor.close();
        return level;
    }

    /**
     * Finds an unsolved logo in the same level with an id above mID, taking the first row the
     * query returns, or returns 0 when none is left.
     */
    public int get_next_ID(int mID,int level) {

        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from tb_Logos where isTrue = 0 and id > "+ mID +" and numlvl = " + level;
        Cursor mCursor = db.rawQuery(sql, null);
        if(mCursor.getCount()==0){
            mCursor.close();
            return 0;
        }
        else {
            mCursor.moveToFirst();
            int numReturned = mCursor.getInt(mCursor.getColumnIndex("id"));
            mCursor.close();
            return numReturned;
        }
    }

    /**
     * Reads the delete counter from the settings row with id 1; get_num_edit does the same for
     * edit.
     */
    public int get_num_delete() {

        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from tb_settings where id = 1" ;
        Cursor mCursor = db.rawQuery(sql, null);
        mCursor.moveToFirst();

        int num_delete = mCursor.getInt(mCursor.getColumnIndex("delete"));
        mCursor.close();
        return num_delete;
    }
    public int get_num_edit() {

        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from tb_settings where id = 1" ;
        Cursor mCursor = db.rawQuery(sql, null);
        mCursor.moveToFirst();

        int num_edit = mCursor.getInt(mCursor.getColumnIndex("edit"));
        mCursor.close();
        return num_edit;
    }

    /**
     * Overwrites edit with the given value, as updateHelperNumber does for helper.
     */
    public void update_num_edit(int number) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("edit", number);
        db.update("tb_settings", values,"id=1" , null);
    }

    /**
     * Stores the given count as is, like update_num_edit. "delete" is an SQL keyword, so the column
     * name is quoted.
     */
    public void update_num_delete(int number) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("\"delete\"", number);
        db.update("tb_settings", values, "id = ?", new String[]{"1"});
    }

}

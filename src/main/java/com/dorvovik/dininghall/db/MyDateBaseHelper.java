/*
 * Defines the DiningHall.db schema, which holds a cart table and a search-history table. It hands
 * open databases to HisTagDao and ShopCarDao through SQLiteOpenHelper.
 */
package com.dorvovik.dininghall.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDateBaseHelper extends SQLiteOpenHelper {
    //数据库版本
    private final static int DB_VERSION = 1;
    //数据库名
    private final static String DB_NAME = "DiningHall.db";
    //购物车表
    public final static String SHOPCAR_TABLE = "shopCar";
    //历史搜索标签表
    public final static String HISTAG_TABLE = "hisTag";

    public MyDateBaseHelper(Context context) {
        // The file is created on the first getReadableDatabase or getWritableDatabase call, which
        // then runs onCreate once.
        super(context, DB_NAME, null, DB_VERSION);
    }

    //创建表
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建购物车表
        String createShopCarSql = "CREATE TABLE IF NOT EXISTS " + SHOPCAR_TABLE + " (" +
                "ID integer primary key," +
                "foodId integer," +
                "token text," +
                "mid integer," +
                "productName text," +
                "productId integer," +
                "productImg text," +
                "productPrice integer," +
                "productNum integer," +
                "productSpecDetail text," +
                "packingFee integer, " +
                "specIds text," +
                "taste text)";
        // ID is an integer primary key, so SQLite assigns it when an insert leaves it out, as both
        // DAOs do. Prices and fees are stored as integers.
        db.execSQL(createShopCarSql);
        //创建历史标签表
        String hisTagSql = "CREATE TABLE IF NOT EXISTS " + HISTAG_TABLE + " (" +
                "ID integer primary key," +
                "name text)";
        db.execSQL(hisTagSql);
    }


    /**
     * Called only when DB_VERSION exceeds the stored version. With an empty body, table changes
     * made in onCreate reach only newly created files.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}

/*
 * Saves, looks up and deletes cart products in the shopCar table. Each row is keyed by foodId, mid
 * and productId plus the token read from SPUtils at call time. Inserts copy a ProductsBean into
 * columns, and getShopCarInfo rebuilds one through parseShopCarInfo, so both must keep the same
 * column names. Each public method opens the database, runs one statement and closes it, logging
 * failures instead of throwing. Because the token is read on every call, rows saved under one
 * token are invisible to lookups and deletes made after it changes.
 */
package com.dorvovik.dininghall.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.dorvovik.dininghall.bean.home.ShopCarBean;
import com.dorvovik.dininghall.utils.SPUtils;

public class ShopCarDao {

    private static final String TAG = "ShopCarDao";
    private Context context;
    private MyDateBaseHelper dateBaseHelper;
    /**
     * Holds the last product read by getShopCarInfo and is overwritten on each lookup. A lookup
     * with no match leaves the old value in place but returns null.
     */
    private ShopCarBean.DataBean.ProductsBean bean;

    public ShopCarDao(Context context) {
        this.context = context;
        dateBaseHelper = new MyDateBaseHelper(context);
    }

    /**
     * 插入购物车数据
     */
    public boolean insertShopCarDate(ShopCarBean.DataBean.ProductsBean bean) {
        SQLiteDatabase db = null;
        boolean flag = false;
        try {
            db = dateBaseHelper.getWritableDatabase();
            // flag becomes true only after the insert succeeds, so any exception leaves it false
            // and endTransaction discards the row.
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("foodId", bean.getId());
            cv.put("mid", bean.getMid());
            cv.put("packingFee", bean.getPackingFee());
            cv.put("productId", bean.getProductId());
            cv.put("productImg", bean.getProductImg());
            cv.put("productName", bean.getProductName());
            cv.put("productNum", bean.getProductNum());
            cv.put("productPrice", bean.getProductPrice());
            cv.put("productSpecDetail", bean.getProductSpecDetail());
            cv.put("specIds", bean.getSpecIds());
            cv.put("taste", bean.getTaste());
            // The current token is stored with the row so later queries can filter by it. The
            // bean's own id goes into foodId, not into the ID column.
            cv.put("token", SPUtils.get(context, "token", ""));
            db.insertOrThrow(MyDateBaseHelper.SHOPCAR_TABLE, null, cv);
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
            flag = true;
        } catch (SQLiteConstraintException e) {
            // A constraint failure is shown as a toast and returns false, while other failures are
            // only logged.
            Toast.makeText(context, "主键重复", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return flag;
    }

    /**
     * 查询某个购物车信息是否存在
     */
    public boolean isShopCarInfoExit(int foodId, int mid, int productId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        boolean flag = false;
        try {
            db = dateBaseHelper.getReadableDatabase();
            // All four values are bound as strings, and SQLite applies the integer columns'
            // affinity to them when comparing. For example, a foodId column holding 12 matches the
            // bound string "12".
            cursor = db.query(MyDateBaseHelper.SHOPCAR_TABLE, null, "foodId = ? and mid = ? and productId = ? and token = ?", new String[]{String.valueOf(foodId), String.valueOf(mid), String.valueOf(productId), SPUtils.get(context, "token", "")}, null, null, null);
            if (cursor.getCount() > 0) {
                flag = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return flag;
    }

    /**
     * 查询某个购物车信息
     */
    public ShopCarBean.DataBean.ProductsBean getShopCarInfo(int foodId, int mid, int productId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dateBaseHelper.getReadableDatabase();
            cursor = db.query(MyDateBaseHelper.SHOPCAR_TABLE, null, "foodId = ? and mid = ? and productId = ? and token = ?", new String[]{String.valueOf(foodId), String.valueOf(mid), String.valueOf(productId), SPUtils.get(context, "token", "")}, null, null, null);
            if (cursor.getCount() > 0) {
                // If several rows match, the loop keeps only the last one parsed. That value is
                // returned before finally closes the cursor and the database.
                while (cursor.moveToNext()) {
                    bean = parseShopCarInfo(cursor);
                }
                return bean;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // Reached when nothing matches or the query throws.
        return null;
    }

    /**
     * 删除购物车中某个商品
     */
    public void delShopCarInfo(int foodId, int mid, int productId) {
        SQLiteDatabase db = null;
        try {
            db = dateBaseHelper.getReadableDatabase();
            // Deletes every row with this key and the current token, so duplicates inserted for
            // the same product are removed together.
            db.delete(MyDateBaseHelper.SHOPCAR_TABLE, "foodId = ? and mid = ? and productId = ? and token = ?", new String[]{String.valueOf(foodId), String.valueOf(mid), String.valueOf(productId), SPUtils.get(context, "token", "")});
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 解析购物车数据
     */
    private ShopCarBean.DataBean.ProductsBean parseShopCarInfo(Cursor cursor) {
        ShopCarBean.DataBean.ProductsBean productsBean = new ShopCarBean.DataBean.ProductsBean();
        // Reads back the columns that insertShopCarDate writes, except token and the ID primary
        // key.
        productsBean.setId(cursor.getInt(cursor.getColumnIndex("foodId")));
        productsBean.setMid(cursor.getInt(cursor.getColumnIndex("mid")));
        productsBean.setProductName(cursor.getString(cursor.getColumnIndex("productName")));
        productsBean.setProductId(cursor.getInt(cursor.getColumnIndex("productId")));
        productsBean.setProductImg(cursor.getString(cursor.getColumnIndex("productImg")));
        productsBean.setProductPrice(cursor.getInt(cursor.getColumnIndex("productPrice")));
        productsBean.setProductNum(cursor.getInt(cursor.getColumnIndex("productNum")));
        productsBean.setProductSpecDetail(cursor.getString(cursor.getColumnIndex("productSpecDetail")));
        productsBean.setPackingFee(cursor.getInt(cursor.getColumnIndex("packingFee")));
        productsBean.setSpecIds(cursor.getString(cursor.getColumnIndex("specIds")));
        productsBean.setTaste(cursor.getString(cursor.getColumnIndex("taste")));
        return productsBean;
    }


}

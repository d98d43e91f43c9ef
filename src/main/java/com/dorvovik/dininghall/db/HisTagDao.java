/*
 * Stores search-history tags as rows of the hisTag table through MyDateBaseHelper, so callers can
 * insert a tag, test whether it is present, read all of them, or delete by name. Each method opens
 * the database, runs one statement and closes it in a finally block, so no connection is held
 * between calls and the calls need no set order. Failures are logged and turned into a false,
 * empty or no-op result rather than thrown.
 */
package com.dorvovik.dininghall.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class HisTagDao {
    private static final String TAG = "HisTagDao";
    private Context context;
    private MyDateBaseHelper dateBaseHelper;

    public HisTagDao(Context context) {
        this.context = context;
        dateBaseHelper = new MyDateBaseHelper(context);
    }

    /**
     * 插入历史标签
     */
    public boolean insertHisTagData(String tag) {
        SQLiteDatabase db = null;
        boolean flag = false;
        try {
            db = dateBaseHelper.getWritableDatabase();
            // The single insert runs in a transaction, and flag becomes true only after the insert
            // succeeds, so any exception leaves it false and endTransaction discards the row.
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("name", tag);
            db.insertOrThrow(MyDateBaseHelper.HISTAG_TABLE, null, cv);
            db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
            flag = true;
        } catch (SQLiteConstraintException e) {
            // A constraint violation is shown to the user as a toast and returns false, while
            // other errors are only logged.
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
     * 查询某个历史标签是否存在
     */
    public boolean isHisTagExit(String tag) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        boolean flag = false;
        try {
            db = dateBaseHelper.getReadableDatabase();
            // This is an exact, parameterized match on name, and any matching row counts. An error
            // also yields false, so a failed query reads the same as an absent tag.
            cursor = db.query(MyDateBaseHelper.HISTAG_TABLE, null, "name = ?", new String[]{tag}, null, null, null);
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
     * 查询所有插入的历史标签
     */
    public List<String> hisTagList() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<String> stringList = new ArrayList<>();
        try {
            db = dateBaseHelper.getReadableDatabase();
            cursor = db.query(MyDateBaseHelper.HISTAG_TABLE, null, null, null, null, null, null);
            // Rows come back in whatever order SQLite returns, since no ORDER BY is given. With no
            // rows the list stays empty and is never null.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String tag = cursor.getString(cursor.getColumnIndex("name"));
                    stringList.add(tag);
                }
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
        return stringList;
    }

    /**
     * 删除历史标签
     */
    public void delHisTagInfo(String tag) {
        SQLiteDatabase db = null;
        try {
            db = dateBaseHelper.getReadableDatabase();
            // Removes every row whose name equals tag, duplicates included, and nothing is
            // reported if none match.
            db.delete(MyDateBaseHelper.HISTAG_TABLE, "name = ?", new String[]{tag});
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }


}

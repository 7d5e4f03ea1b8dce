/*
 * Shares one lazily created SQLiteDatabaseHelper and offers thin wrappers that run SQL, run
 * queries and collect a cursor's content column into a list.
 */
package com.nordetec.ec.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 数据操作一体化
 */
public class SQLiteDatabaseManager {

    private static SQLiteDatabaseHelper helper;

    /**
     * The helper keeps the context from the first call, and later calls return that same helper
     * whatever context they pass.
     */
    public static SQLiteDatabaseHelper getInstance(Context context) {
        if (helper == null) {
            helper = new SQLiteDatabaseHelper(context);
        }
        return helper;
    }

    /**
     * 执行SQL
     *
     * @param sql
     */
    public static void execSQL(SQLiteDatabase db, String sql) {
        // A null database, or a null or empty statement, is skipped without error.
        if ((db == null) || sql == null || "".equals(sql)) {
            return;
        }
        db.execSQL(sql);
    }

    /**
     * 根据SQL 执行语句
     *
     * @param selectionArgs 如果SQL语句中带有?，需要传入此参数
     * @return
     */
    public static Cursor selectDataBySql(SQLiteDatabase db, String sql,
                                         String[] selectionArgs) {
        if (db != null) {
            return db.rawQuery(sql, selectionArgs);
        } else {
            return null;
        }
    }

    /**
     * 将Cursor 数据转换为 List
     *
     * @param cursor
     * @return
     */
    public static List<String> cursorToStringList(Cursor cursor) {
        // Reads from the cursor's current position to its end and leaves the cursor open. The
        // query must include the content column.
        List<String> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            messages.add(cursor.getString(cursor.getColumnIndex(SQLiteDatabaseConstant.CONTENT)));
        }
        return messages;
    }

}

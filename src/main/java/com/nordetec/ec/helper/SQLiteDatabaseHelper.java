/*
 * Opens guide.db through SQLiteOpenHelper and creates the message and history tables when the
 * database is first created.
 */
package com.nordetec.ec.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteDatabaseHelper extends SQLiteOpenHelper {

    public SQLiteDatabaseHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Takes the name and version from SQLiteDatabaseConstant. A higher version makes
     * SQLiteOpenHelper call onUpgrade on an existing database.
     */
    public SQLiteDatabaseHelper(Context context) {
        super(context, SQLiteDatabaseConstant.DATABASE_NAME, null, SQLiteDatabaseConstant.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table message(_id Integer primary key, title varchar(100), content varchar(500), publish_date varchar(20), is_view Integer, type Integer, jump_key Integer)");
        db.execSQL("create table history(_id Integer primary key, content varchar(500))");
    }

    /**
     * The body is empty, so raising the version changes no table in a database that already
     * exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

}

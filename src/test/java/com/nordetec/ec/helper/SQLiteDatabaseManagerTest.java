/*
 * Tests SQLiteDatabaseManager against a Robolectric-backed database and RecyclerViewHelper against
 * a plain RecyclerView. The contents helper runs a query through selectDataBySql and turns the
 * cursor into strings with cursorToStringList. The database test uses it to confirm the schema, to
 * round-trip rows in the history table, and to show that execSQL and selectDataBySql accept null
 * or empty input without throwing.
 */
package com.nordetec.ec.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local database guide.db, and the list layout helper. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteDatabaseManagerTest {

    /**
     * Every query passed here yields a single column called content, using an alias in the
     * sqlite_master query, and the helper returns its values in cursor order.
     */
    private static List<String> contents(SQLiteDatabase db, String sql, String... args) {
        Cursor cursor = SQLiteDatabaseManager.selectDataBySql(db, sql, args);
        try {
            return SQLiteDatabaseManager.cursorToStringList(cursor);
        } finally {
            // The cursor is closed even when the conversion throws, so a failing assertion leaves
            // no open cursor behind.
            cursor.close();
        }
    }

    @Test
    public void helperCreatesTheTablesAndHistoryRoundTrips() {
        SQLiteDatabase db = SQLiteDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertEquals(SQLiteDatabaseConstant.DATABASE_NAME, new java.io.File(db.getPath()).getName());
        // For this to pass, the two table constants must name exactly history and message, and
        // "order by name" fixes the expected order.
        assertEquals(Arrays.asList("history", "message"), contents(db,
                "select name as content from sqlite_master where type = ? and name in (?, ?) order by name",
                "table", SQLiteDatabaseConstant.TABLE_NAME, SQLiteDatabaseConstant.TABLE_SEARCH_HISTORY));

        db.execSQL("insert into history(content) values (?)", new Object[]{"连衣裙"});
        db.execSQL("insert into history(content) values (?)", new Object[]{"奶粉"});
        // Ordering by _id shows that the rows come back in insertion order.
        assertEquals(Arrays.asList("连衣裙", "奶粉"), contents(db, "select content from history order by _id"));

        SQLiteDatabaseManager.execSQL(db, "delete from history");
        // Unlike the null-database case below, a query with no rows still returns a cursor, which
        // converts to an empty list.
        assertEquals(Arrays.asList(), contents(db, "select content from history"));

        // a missing database or an empty statement is ignored
        SQLiteDatabaseManager.execSQL(null, "delete from history");
        SQLiteDatabaseManager.execSQL(db, "");
        SQLiteDatabaseManager.execSQL(db, null);
        // With no database, selectDataBySql returns null instead of a cursor, so the contents
        // helper could not be used here because it would fail on close.
        assertNull(SQLiteDatabaseManager.selectDataBySql(null, "select content from history", null));
    }

    @Test
    public void recyclerViewHelperSetsTheOrientation() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        // Each helper call installs a LinearLayoutManager with its own orientation, which is read
        // back by casting the list's layout manager.
        RecyclerViewHelper.verticalLayout(RuntimeEnvironment.getApplication(), list);
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        RecyclerViewHelper.horizontalLayout(RuntimeEnvironment.getApplication(), list);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
    }
}

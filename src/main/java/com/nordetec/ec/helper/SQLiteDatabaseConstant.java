/*
 * Holds the database file name, the schema version, and the table and column names used by the
 * create statements in SQLiteDatabaseHelper.
 */
package com.nordetec.ec.helper;

public class SQLiteDatabaseConstant {

    /**
     * @param DATABASE_NAME : 数据库名称
     * @param DATABASE_VERSION : 版本号 建表相关参数
     */
    public static final String DATABASE_NAME = "guide.db";

    public static final int DATABASE_VERSION = 1;

    /**
     * 消息表 相关字段
     */
    public static final String TABLE_NAME = "message";

    public static final String _ID = "_id";

    public static final String TITLE = "title";

    public static final String CONTENT = "content";

    public static final String PUBLISH_DATE = "publish_date";

    public static final String JUMP_KEY = "jump_key";

    public static final String IS_VIEW = "is_view";

    public static final String TYPE = "type";


    //新历史记录表相关常量
    public static final String TABLE_SEARCH_HISTORY = "history";

    /**
     * The history table reuses the names _id and content, so code that reads the column named by
     * CONTENT works on either table.
     */
    public static final String HIS_ID = "_id";

    public static final String HIS_CONTENT = "content";

}

/*
 * Opens its own SQLite database file at schema version 1. Its single records table stores
 * auto-numbered name strings and is created only when that file is first made.
 */
package com.project.my.study.student.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GoodThingRecordSQLiteOpenHelper extends SQLiteOpenHelper {

    //数据库名称
    private static String name = "goodThing.db";
    //版本号
    private static Integer version = 1;
    /**
     * 构造方法
     * @param context
     */
    public GoodThingRecordSQLiteOpenHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Unlike the citys statement, this one has no IF NOT EXISTS, so it depends on onCreate
        // running only once for each new database file.
        db.execSQL("create table records(id integer primary key autoincrement,name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

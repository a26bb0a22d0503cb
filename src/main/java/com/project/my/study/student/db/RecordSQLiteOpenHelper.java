/*
 * Opens a separate SQLite database file at schema version 1 with the same records schema as the
 * good-thing helper. Because the file names differ, rows written through the two helpers stay
 * apart.
 */
package com.project.my.study.student.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

    //数据库名称
    private static String name = "ledian.db";
    //版本号
    private static Integer version = 1;
    /**
     * 构造方法
     * @param context
     */
    public RecordSQLiteOpenHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table records(id integer primary key autoincrement,name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

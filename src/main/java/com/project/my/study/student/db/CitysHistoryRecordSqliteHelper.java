/*
 * Opens a local SQLite database file, named by the static field, at schema version 1. The first
 * time the file is created, it builds a citys table whose rows hold a city id, a name and a parent
 * id.
 */
package com.project.my.study.student.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CitysHistoryRecordSqliteHelper extends SQLiteOpenHelper {

    private static String name = "ledian2.db";
    /**
     * 构造方法
     * @param context
     */
    public CitysHistoryRecordSqliteHelper(Context context) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run without error when the file already holds a citys
        // table.
        db.execSQL("CREATE TABLE IF NOT EXISTS citys (id INTEGER PRIMARY KEY AUTOINCREMENT,city_id INTEGER,name VARCHAR(200),parent_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}

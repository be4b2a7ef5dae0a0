/*
 * Stores distance readings in a local SQLite table and reads them back. Every access goes through
 * db(), which builds the open helper once, on first use, from the application instance and returns
 * a writable handle. saveMeasureBean inserts one row, and getMeasureList reads all rows into
 * beans. The helper makes sure the table exists on create, on every open and on upgrade, so the
 * table is present even when the database file already existed without it.
 */
package cn.valririo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import air.com.csj.homedraw.MyApplication;

import cn.valririo.bean.MeasureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 测距仪读数记录，存在本地库 jalreza.db 的 measure_bean 表里
 */
public class DBOperation {
    private static final String TABLE = "measure_bean";
    /**
     * Created lazily inside the synchronized db(), so concurrent first calls share one helper.
     */
    private static Helper helper;

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper(MyApplication.getInstance());
        }
        return helper.getWritableDatabase();
    }

    public static void saveMeasureBean(MeasureBean bean) {
        ContentValues values = new ContentValues();
        values.put("name", bean.getName());
        values.put("distance", bean.getDistance());
        db().insert(TABLE, null, values);
    }

    /**
     * 按记录先后（先存的在前）；界面自己倒序显示
     */
    public static List<MeasureBean> getMeasureList() {
        List<MeasureBean> list = new ArrayList<>();
        // AUTOINCREMENT ids only grow, so id ASC returns rows in insertion order. The projection
        // order fixes the column indexes 0, 1 and 2 that are read below.
        Cursor cursor = db().query(TABLE, new String[]{"id", "name", "distance"}, null, null, null, null, "id ASC");
        try {
            while (cursor.moveToNext()) {
                MeasureBean bean = new MeasureBean();
                bean.setId(cursor.getInt(0));
                bean.setName(cursor.getString(1));
                bean.setDistance(cursor.getString(2));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "jalreza.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // The same file may have been created by FinalDb without this table.
            createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            createTable(db);
        }

        private void createTable(SQLiteDatabase db) {
            // IF NOT EXISTS makes the repeated calls from onOpen harmless.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, distance TEXT)");
        }
    }
}

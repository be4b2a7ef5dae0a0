/*
 * Stand-in for net.tsz.afinal.FinalDb of the afinal framework, which no registry here serves:
 * keeps plain beans in Android's SQLite. A class's table is named after the class ("a.b.C" ->
 * "a_b_C") and created on first use, one column per instance field of a simple type (strings,
 * numbers, booleans, dates). A field named "id" or "_id" is the primary key (integer keys are
 * assigned by SQLite and written back into the bean on save); without one the row id serves and
 * delete matches all columns. Values always travel as parameters.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
    private static final String TAG = "FinalDb";
    private static final Map<String, FinalDb> sDbs = new HashMap<>();

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;
    private final boolean debug;
    private final Set<String> checkedTables = new HashSet<>();

    private FinalDb(Context context, String dbName, boolean debug, int dbVersion, final DbUpdateListener listener) {
        this.debug = debug;
        this.db = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase database) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(database, oldVersion, newVersion);
                } else {
                    dropAll(database);
                }
            }
        }.getWritableDatabase();
    }

    /** One FinalDb per database name. */
    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug,
                                              int dbVersion, DbUpdateListener listener) {
        FinalDb finalDb = sDbs.get(dbName);
        if (finalDb == null) {
            finalDb = new FinalDb(context, dbName, isDebug, dbVersion, listener);
            sDbs.put(dbName, finalDb);
        }
        return finalDb;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * Writes the key that SQLite assigns back into the bean's id field, whereas afinal's save
     * leaves that field untouched and offers saveBindId when the key is wanted.
     */
    public void save(Object entity) {
        Table table = table(entity.getClass());
        ContentValues values = table.values(entity, table.autoId);
        long rowId = db.insert(table.name, null, values);
        log("insert into " + table.name + " " + values + " -> " + rowId);
        if (rowId != -1 && table.autoId) {
            try {
                Field id = table.id;
                if (id.getType() == int.class || id.getType() == Integer.class) {
                    id.set(entity, (int) rowId);
                } else {
                    id.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot set id", e);
            }
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        Table table = table(clazz);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(table.name, null, null, null, null, null,
                table.id != null ? q(table.id.getName()) : "rowid");
        try {
            while (cursor.moveToNext()) {
                list.add(table.read(clazz, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void deleteAll(Class<?> clazz) {
        Table table = table(clazz);
        db.delete(table.name, null, null);
        log("delete from " + table.name);
    }

    /**
     * When the bean has no id value, this stub deletes the rows that match every column, whereas
     * afinal's delete removes by id alone and throws when the id value is null.
     */
    public void delete(Object entity) {
        Table table = table(entity.getClass());
        List<String> where = new ArrayList<>();
        List<String> args = new ArrayList<>();
        try {
            if (table.id != null && table.id.get(entity) != null) {
                where.add(q(table.id.getName()) + "=?");
                args.add(String.valueOf(toColumn(table.id.get(entity))));
            } else {
                for (Field f : table.columns) {
                    Object v = f.get(entity);
                    if (v == null) {
                        where.add(q(f.getName()) + " IS NULL");
                    } else {
                        where.add(q(f.getName()) + "=?");
                        args.add(String.valueOf(toColumn(v)));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String clause = where.isEmpty() ? null : TextUtils.join(" AND ", where);
        int n = db.delete(table.name, clause, args.toArray(new String[0]));
        log("delete from " + table.name + " where " + clause + " " + args + " -> " + n);
    }

    private void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    private static void dropAll(SQLiteDatabase database) {
        Cursor c = database.rawQuery("SELECT name FROM sqlite_master WHERE type=? AND name NOT LIKE ?",
                new String[]{"table", "sqlite_%"});
        List<String> names = new ArrayList<>();
        while (c.moveToNext()) {
            if (!"android_metadata".equals(c.getString(0))) {
                names.add(c.getString(0));
            }
        }
        c.close();
        for (String name : names) {
            database.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
        }
    }

    private synchronized Table table(Class<?> clazz) {
        Table table = new Table(clazz);
        if (!checkedTables.contains(table.name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
            if (table.id != null) {
                sql.append(q(table.id.getName())).append(table.autoId ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
            }
            for (Field f : table.columns) {
                if (sql.charAt(sql.length() - 1) != '(') {
                    sql.append(", ");
                }
                sql.append(q(f.getName())).append(' ').append(sqlType(f.getType()));
            }
            sql.append(')');
            db.execSQL(sql.toString());
            log(sql.toString());
            checkedTables.add(table.name);
        }
        return table;
    }

    /** A quoted SQL identifier, so that field names such as "order" work as columns. */
    private static String q(String name) {
        return "\"" + name + "\"";
    }

    private static boolean isSimple(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
                || t == Short.class || t == Byte.class || t == Float.class || t == Double.class
                || t == Boolean.class || t == Character.class || t == Date.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return "INTEGER";
    }

    private static Object toColumn(Object v) {
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        return v;
    }

    private static class Table {
        final String name;
        Field id;
        boolean autoId;
        final List<Field> columns = new ArrayList<>();

        Table(Class<?> clazz) {
            name = clazz.getName().replace('.', '_').replace('$', '_');
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || !isSimple(f.getType())) {
                        continue;
                    }
                    f.setAccessible(true);
                    // Only the field name picks the key here: this stub ignores afinal's @Id,
                    // @Table, @Property and @Transient annotations. A class without a key falls
                    // back to the row id, whereas afinal rejects it.
                    if (id == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                        id = f;
                        Class<?> t = f.getType();
                        autoId = t == int.class || t == Integer.class || t == long.class || t == Long.class;
                    } else {
                        columns.add(f);
                    }
                }
            }
        }

        ContentValues values(Object entity, boolean skipId) {
            ContentValues values = new ContentValues();
            try {
                if (id != null && !skipId) {
                    put(values, id.getName(), id.get(entity));
                }
                for (Field f : columns) {
                    put(values, f.getName(), f.get(entity));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        private static void put(ContentValues values, String key, Object v) {
            key = q(key);
            v = toColumn(v);
            if (v == null) {
                values.putNull(key);
            } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                values.put(key, ((Number) v).intValue());
            } else if (v instanceof Long) {
                values.put(key, (Long) v);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(key, ((Number) v).doubleValue());
            } else {
                values.put(key, String.valueOf(v));
            }
        }

        <T> T read(Class<T> clazz, Cursor cursor) {
            try {
                java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
                ctor.setAccessible(true);
                T entity = ctor.newInstance();
                if (id != null) {
                    set(entity, id, cursor);
                }
                for (Field f : columns) {
                    set(entity, f, cursor);
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read " + clazz.getName(), e);
            }
        }

        private static void set(Object entity, Field f, Cursor cursor) throws IllegalAccessException {
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0 || cursor.isNull(i)) {
                return;
            }
            Class<?> t = f.getType();
            if (t == String.class) f.set(entity, cursor.getString(i));
            else if (t == int.class || t == Integer.class) f.set(entity, cursor.getInt(i));
            else if (t == long.class || t == Long.class) f.set(entity, cursor.getLong(i));
            else if (t == short.class || t == Short.class) f.set(entity, cursor.getShort(i));
            else if (t == byte.class || t == Byte.class) f.set(entity, (byte) cursor.getInt(i));
            else if (t == float.class || t == Float.class) f.set(entity, cursor.getFloat(i));
            else if (t == double.class || t == Double.class) f.set(entity, cursor.getDouble(i));
            else if (t == boolean.class || t == Boolean.class) f.set(entity, cursor.getInt(i) != 0);
            else if (t == char.class || t == Character.class) {
                String s = cursor.getString(i);
                if (s != null && !s.isEmpty()) f.set(entity, s.charAt(0));
            } else if (Date.class.isAssignableFrom(t)) f.set(entity, new Date(cursor.getLong(i)));
        }
    }
}

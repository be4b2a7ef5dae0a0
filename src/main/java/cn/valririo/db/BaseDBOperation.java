/*
 * Wraps one shared afinal FinalDb handle for saving, listing and deleting beans and for running
 * SQL. initDB must run before any other member, because every method goes through the static
 * finalDb it creates; getInstance then returns a lazily built singleton over that handle. The
 * batch methods open one SQLite transaction, apply save, delete or a caller's CallBackHandler to
 * each element, and mark success only after the loop, so one failing element rolls back the whole
 * batch. Exceptions inside those transactions are printed and not rethrown, so callers get no
 * failure signal.
 */
package cn.valririo.db;

import android.database.sqlite.SQLiteDatabase;

import cn.valririo.bean.MeasureBean;
import cn.valririo.common.CallBack;
import cn.valririo.common.ResourceUtils;
import cn.valririo.common.manager.AppManager;
import cn.valririo.util.EmptyUtils;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class BaseDBOperation {
    /**
     * Static, so the handle built by initDB is seen by the singleton and any subclass; it stays
     * null until initDB runs.
     */
    protected static FinalDb finalDb;
    private static BaseDBOperation instance;

    public static BaseDBOperation getInstance() {
        if (null == instance) {
            instance = new BaseDBOperation();
        }
        return instance;
    }

    public static void initDB() {
        // Database file is "jalreza.db" at schema version 1; the upgrade listener only runs when
        // this version number is raised above the installed one.
        finalDb = FinalDb.create(AppManager.getApplication(), "jalreza.db", false, 1, new FinalDb.DbUpdateListener() {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                finalDb.save(MeasureBean.class);

            }
        });
    }

    public SQLiteDatabase getDB() {
        return finalDb.getDb();
    }

    public <T> List<T> getAll(Class<T> clazz) {
        return finalDb.findAll(clazz);
    }

    public void save(Object o) {
        if (null != o) finalDb.save(o);
    }


    /**
     * A list that EmptyUtils reports empty returns before any transaction opens. If a save throws,
     * setTransactionSuccessful is skipped and endTransaction in finally rolls back the saves
     * already made in this call.
     */
    public <T> void saveAll(List<T> list) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        try {
            finalDb.getDb().beginTransaction();
            for (T bean : list) {
                save(bean);
            }
            finalDb.getDb().setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finalDb.getDb().endTransaction();
        }

    }

    /**
     * Everything the callback writes to this database commits together, or if it throws, is rolled
     * back and the exception only printed.
     */
    public void executeTransaction(CallBack callBack) {
        try {
            finalDb.getDb().beginTransaction();
            callBack.execute();
            finalDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finalDb.getDb().endTransaction();
        }
    }

    /**
     * Like saveAll(List), except the handler decides the per-element work, which still shares the
     * one transaction.
     */
    public <T> void saveAll(List<T> list, CallBackHandler<T> callBackHandler) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        try {
            finalDb.getDb().beginTransaction();
            for (T bean : list) {
                callBackHandler.execute(bean);
            }
            finalDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finalDb.getDb().endTransaction();
        }
    }

    public void deleteAll(Class c) {
        finalDb.deleteAll(c);
    }

    /**
     * Same all-or-nothing pattern as saveAll: a failed delete rolls back every earlier delete in
     * the list.
     */
    public <T> void deleteList(List<T> list) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        try {
            finalDb.getDb().beginTransaction();
            for (T bean : list) {
                delete(bean);
            }
            finalDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finalDb.getDb().endTransaction();
        }
    }

    public <T> void deleteList(List<T> list, CallBackHandler<T> callBackHandler) {
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        try {
            finalDb.getDb().beginTransaction();
            for (T bean : list) {
                callBackHandler.execute(bean);
            }
            finalDb.getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finalDb.getDb().endTransaction();
        }
    }

    public void delete(Object o) {
        finalDb.delete(o);
    }

    /**
     * Wraps the statement in a CallBack so it runs inside execSQL(CallBack)'s transaction; empty
     * SQL text returns without touching the database.
     */
    public void execSQL(final String execSQL) {
        if (EmptyUtils.isEmpty(execSQL)) {
            return;
        }
        execSQL(new CallBack() {
            @Override
            public void execute() {
                getDB().execSQL(execSQL);
            }
        });
    }

    /**
     * The database is read once into a local, so begin, success and end all act on the same
     * handle.
     */
    public void execSQL(CallBack callBack) {
        SQLiteDatabase sqLiteDatabase = getDB();
        sqLiteDatabase.beginTransaction();
        try {
            callBack.execute();
            sqLiteDatabase.setTransactionSuccessful();//事务提交
        } catch (Exception e) {
            e.printStackTrace();//捕获异常
        } finally {
            sqLiteDatabase.endTransaction();//关闭事务
        }
    }

    public String getExecSQLStr(int rawId) {
        return ResourceUtils.getInstance().getStringFromFile(rawId);
    }


    /**
     * Per-element action run inside the batch transactions of saveAll and deleteList.
     */
    public interface CallBackHandler<T> {
        void execute(T t);
    }
}

/*
 * Generic greenDAO data-access base in which a subclass supplies the entity DAO through
 * getAbstractDao and each data method first rebuilds a session on a shared database helper, then
 * delegates to that DAO. The helper and session are static, so all subclasses share one connection
 * and one current session. initOpenHelper must run before any data method, because the open
 * methods read the helper directly. Write methods turn SQLiteException into a false result,
 * selectByPrimaryKey turns it into null, and the query methods let it reach the caller.
 */
package com.telrizo.control.db.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrizo.control.db.dao.DaoMaster;
import com.telrizo.control.db.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collection;
import java.util.List;

public abstract class AbstractDatabaseManager<M, K> implements IDataBase<M, K> {

    /** 数据库名称 */
    private static final String TABLENAME = "fiiocontrol_greendao.db";
    /** de.greenrobot.dao 自建 变量 {@link DaoMaster.DevOpenHelper}*/
    private static DaoMaster.DevOpenHelper mHelper;
    /** de.greenrobot.dao 自建 变量 {@link DaoSession daoSession}*/
    protected static DaoSession daoSession;

    /**
     * Closes any earlier helper and session, then opens a writable session on the default database
     * name.
     */
    public static void initOpenHelper(Context mContext) {
        mHelper = getOpenHelper(mContext,TABLENAME);
        openWritableDb();
    }

    /**
     * Same as the default version, but dbPath is passed to the helper as the database name, so a
     * different file can be used.
     */
    public static void initOpenHelper(Context mContext,String dbPath) {
        mHelper = getOpenHelper(mContext,dbPath);
        openWritableDb();
    }

    /**
     * 释放OpenHelper副本
     */
    public static void closeDbConnections() {
        // After this runs, initOpenHelper must be called again before any data method, since both
        // open methods read mHelper.
        if (null != mHelper) {
            mHelper.close();
            mHelper = null;
        }
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    private static DaoMaster.DevOpenHelper getOpenHelper(Context mContext,String dbName) {
        // Closing first releases the previous helper and session, so reinitialising does not leave
        // two helpers open on the file.
        closeDbConnections();
        return new DaoMaster.DevOpenHelper(mContext, dbName, null);
    }

    private static SQLiteDatabase getReadableDatabase() {
        return mHelper.getReadableDatabase();
    }

    private static SQLiteDatabase getWritableDatabase(){
        return mHelper.getWritableDatabase();
    }

    /**
     * Each call builds a new DaoMaster and session and replaces the static one, so entities cached
     * by the previous session are no longer tracked.
     */
    public static void openReadableDb() {
        final SQLiteDatabase database = getReadableDatabase();
        final DaoMaster daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public static void openWritableDb() {
        final SQLiteDatabase database = getWritableDatabase();
        final DaoMaster daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    @Override
    public void clearDaoSession() {
        // Only the shared session is dropped; the next data method creates a fresh one through its
        // open step.
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    @Override
    public boolean delete(M m) {
        // A null entity returns false before any session is opened.
        if (m == null) {
            return false;
        }
        try {
            openWritableDb();
            getAbstractDao().delete(m);
            return true;
        } catch (SQLiteException ex) {
            return false;
        }
    }

    @Override
    public boolean deleteAll() {
        try {
            openWritableDb();
            getAbstractDao().deleteAll();
            return true;
        } catch (SQLiteException ex) {
            return false;
        }
    }

    @Override
    public boolean deleteByKey(K k) {
        try {
            // A key whose string form is empty is also rejected; for example, a String key ""
            // returns false.
            if (k == null || k.toString().isEmpty()) {
                return false;
            }
            openWritableDb();
            getAbstractDao().deleteByKey(k);
            return true;
        } catch (SQLiteException ex) {
            return false;
        }
    }

    @Override
    public boolean deleteByKeyInTx(K... ks) {
        // The keys are not checked here; all of them are deleted in one transaction.
        try {
            openWritableDb();
            getAbstractDao().deleteByKeyInTx(ks);
            return true;
        } catch (SQLiteException ex) {
            return false;
        }
    }

    @Override
    public boolean deleteList(List<M> list) {
        try {
            // An empty list returns false just like null, without opening a session.
            if(list == null || list.size() == 0) {
                return false;
            }
            openWritableDb();
            getAbstractDao().deleteInTx(list);
            return true;
        } catch (SQLiteException ex) {
            return false;
        }
    }

    @Override
    public boolean dropDatabase() {
        try {
            openWritableDb();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public QueryBuilder<M> getQueryBuilder() {
        // Opens a readable session first, so the builder comes from the DAO of the newly created
        // session.
        openReadableDb();
        return getAbstractDao().queryBuilder();
    }

    @Override
    public boolean insert(M m) {
        if (m == null) {
            return false;
        }
        try {
            openWritableDb();
            getAbstractDao().insert(m);
            return true;
        } catch (SQLiteException ex) {
            return false;
        }
    }

    @Override
    public boolean insertList(List<M> list) {
        try {
            if(list == null || list.size() == 0) {
                return false;
            }
            openWritableDb();
            // The whole list is inserted in one transaction, so a SQLiteException rolls back every
            // row and the method returns false.
            getAbstractDao().insertInTx(list);
            return true;
        } catch (SQLiteException ex) {
            return false;
        }
    }

    @Override
    public boolean insertOrReplace(M m) {
        if (m == null) {
            return false;
        }
        try {
            openWritableDb();
            // An existing row with the same key is replaced instead of causing a failure.
            getAbstractDao().insertOrReplace(m);
            return true;
        } catch (SQLiteException ex) {
            return false;
        }
    }

    @Override
    public boolean insertOrReplaceList(List<M> list) {
        try {
            if(list == null || list.size() == 0) {
                return false;
            }
            openWritableDb();
            getAbstractDao().insertOrReplaceInTx(list);
            return true;
        } catch (SQLiteException ex) {
            return false;
        }
    }

    @Override
    public List<M> loadAll() {
        openReadableDb();
        return getAbstractDao().loadAll();
    }

    @Override
    public List<M> queryRaw(String where, String... selectionArg) {
        openReadableDb();
        return  getAbstractDao().queryRaw(where, selectionArg);
    }

    /**
     * Returns a reusable Query instead of results; the Object arguments are bound when the query
     * runs.
     */
    public Query<M> queryRawCreate(String where, Object... selectionArg) {
        openReadableDb();
        return getAbstractDao().queryRawCreate(where, selectionArg);
    }

    public Query<M> queryRawCreateListArgs(String where, Collection<Object> selectionArg) {
        openReadableDb();
        return getAbstractDao().queryRawCreateListArgs(where, selectionArg);
    }

    @Override
    public boolean refresh(M m) {
        if (m == null) {
            return false;
        }
        try {
            openWritableDb();
            // Reloads the stored column values into m, overwriting any unsaved changes on the
            // object.
            getAbstractDao().refresh(m);
            return true;
        } catch (SQLiteException ex) {
            return false;
        }
    }

    @Override
    public void runInTx(Runnable runnable) {
        try {
            openWritableDb();
            // A SQLiteException from the runnable is swallowed and the caller gets no signal,
            // while any other exception propagates.
            daoSession.runInTx(runnable);
        } catch (SQLiteException ex) {

        }
    }

    @Override
    public M selectByPrimaryKey(K k) {
        try {
            openReadableDb();
            // load gives null both when no row has key k and when a SQLiteException occurs, so the
            // two cases look the same to callers.
            return  getAbstractDao().load(k);
        } catch (SQLiteException ex) {
            return null;
        }
    }

    @Override
    public boolean update(M m) {
        if (m == null) {
            return false;
        }
        try {
            openWritableDb();
            getAbstractDao().update(m);
            return true;
        } catch (SQLiteException ex) {
            return false;
        }
    }

    @Override
    public boolean updateInTx(M... ms) {
        // Only a null array is rejected; an empty array still opens a session and calls the DAO.
        if (ms == null) {
            return false;
        }
        try {
            openWritableDb();
            getAbstractDao().updateInTx(ms);
            return true;
        } catch (SQLiteException ex) {
            return false;
        }
    }

    @Override
    public boolean updateList(List<M> list) {
        try {
            if(list == null || list.size() == 0) {
                return false;
            }
            openWritableDb();
            getAbstractDao().updateInTx(list);
            return true;
        } catch (SQLiteException ex) {
            return false;
        }
    }

    /**
     * Called right after each open step, so an implementation that reads daoSession sees the
     * session that step just created.
     */
    public abstract AbstractDao<M, K> getAbstractDao();
}

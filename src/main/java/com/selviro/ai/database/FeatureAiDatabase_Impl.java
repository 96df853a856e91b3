/*
 * Concrete Room database for the file feature_ai_database: it hands SchemaCallback to
 * RoomOpenHelper as the create, open, migrate and validate delegate, and builds each data access
 * object lazily on first request. The invalidation tracker watches the three tables
 * simul_interp_info, record_info and call_trans_info. Static getters at the end let SchemaCallback
 * reach the protected callback list and database field. On open, the database must be stored
 * before the tracker is initialised on it.
 */
package com.selviro.ai.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import database.CallTransDao;
import database.CallTransDaoImpl;
import database.RecordInfoDao;
import database.RecordInfoDao2;
import database.RecordInfoDaoImpl;
import database.SimulInterpDaoImpl;




import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;

import migration.AutoMigrationStep;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FeatureAiDatabase_Impl extends FeatureAiDatabase {
  // Cached instance returned by simulInterpDao(). It is volatile so the unlocked first check in
  // that accessor sees either null or a fully constructed object.
  public volatile SimulInterpDaoImpl _recordInfoDao;

  // Cached instance returned by recordInfoDao(), published the same way.
  public volatile RecordInfoDaoImpl _bookHeartDao;

  public volatile CallTransDaoImpl _callTransDao;

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the work
    // below blocks on disk I/O.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or, if a
      // statement throws, none is.
      beginTransaction();
      _db.execSQL("DELETE FROM `simul_interp_info`");
      _db.execSQL("DELETE FROM `record_info`");
      _db.execSQL("DELETE FROM `call_trans_info`");
      setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM sit in finally, so they run even when a delete threw and the
      // transaction rolled back.
      endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still open after this inner one ends.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Both hash arguments equal the identity hash that createAllTables() writes into
    // room_master_table; on open, RoomOpenHelper compares the stored value against them and
    // rejects a mismatch.
    final RoomOpenHelper _callback = new RoomOpenHelper(config, new SchemaCallback(this),
        "2d11aed24574294c4410d8dd5d2248b7", "2d11aed24574294c4410d8dd5d2248b7");
    final Context _context = config.context;
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name("feature_ai_database").callback(_callback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so only the three
    // listed tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "simul_interp_info","record_info","call_trans_info");
  }

  // Room 2.4 API (auto-migrations); Room 2.3 in the build does not call it.
  public List getAutoMigrations(final Map autoMigrationSpecsMap) {
    return Arrays.asList(new AutoMigrationStep[]{
        new AutoMigrationStep(1, 2, 1),
        new AutoMigrationStep(1, 3, 2),
        new AutoMigrationStep(1, 4, 3),
        new AutoMigrationStep(2, 3, 4),
        new AutoMigrationStep(2, 4, 0),
        new AutoMigrationStep(3, 4, 5)});
  }
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO maps to an empty list, so none needs a type converter registered.
    _typeConvertersMap.put(RecordInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecordInfoDao2.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CallTransDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public RecordInfoDao simulInterpDao() {
    // Double-checked locking: the unlocked read serves the cached case, and the second null test
    // under the lock stops two threads from each building an instance.
    if (_recordInfoDao != null) {
      return _recordInfoDao;
    } else {
      synchronized(this) {
        if(_recordInfoDao == null) {
          _recordInfoDao = new SimulInterpDaoImpl(this);
        }
        return _recordInfoDao;
      }
    }
  }

  @Override
  public RecordInfoDao2 recordInfoDao() {
    if (_bookHeartDao != null) {
      return _bookHeartDao;
    } else {
      synchronized(this) {
        if(_bookHeartDao == null) {
          _bookHeartDao = new RecordInfoDaoImpl(this);
        }
        return _bookHeartDao;
      }
    }
  }

  @Override
  public CallTransDao callTransDao() {
    if (_callTransDao != null) {
      return _callTransDao;
    } else {
      synchronized(this) {
        if(_callTransDao == null) {
          _callTransDao = new CallTransDaoImpl(this);
        }
        return _callTransDao;
      }
    }
  }

  // Accessors for the protected RoomDatabase state, used by SchemaCallback
  public static List getSimulInterpCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  // This getter and every getter below it return the same mCallbacks list as
  // getSimulInterpCallbacks(); the different names select no different callbacks.
  public static List getRecordInfoCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getOpenCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCreateSizeCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksOnClose(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getDropCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getOpenCheckCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCreateCheckCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCreateCallbacks(FeatureAiDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static void initInvalidationTracker(FeatureAiDatabase_Impl impl, SupportSQLiteDatabase db) {
    impl.internalInitInvalidationTracker(db);
  }

  public static void setDatabase(FeatureAiDatabase_Impl impl, SupportSQLiteDatabase db) {
    // Fills the protected mDatabase field, which RoomDatabase reads to tell whether the database
    // is open.
    impl.mDatabase = db;
  }
}

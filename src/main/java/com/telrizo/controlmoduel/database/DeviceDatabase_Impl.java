/*
 * Concrete Room database for DeviceDatabase, covering the Device and UpdateInfo tables at schema
 * version 2. createOpenHelper supplies the open callback, which creates or drops the tables and
 * checks the schema found on disk against the expected columns. Clearing, invalidation tracking
 * and the DAO getters all work over those same two tables. Each DAO is made once per database, on
 * first request, and then cached.
 */
package com.telrizo.controlmoduel.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.LocationUtil;
import dao.PageFragmentAdapter;
import dao.UpdateInfoDao;
import dao.UpdateInfoDao_Impl;

public final class DeviceDatabase_Impl extends DeviceDatabase {
    /**
     * Passed as both the identity hash and the legacy hash, and stored in the Room master table
     * when the tables are created; Room compares the stored value on later opens.
     */
    private static final String IDENTITY_HASH = "telrizo-device-database-2";

    /**
     * Cached DAO returned by deviceDao(). It is volatile so that the unlocked fast-path read sees
     * a fully built object.
     */
    public volatile LocationUtil deviceDaoInstance;

    public volatile UpdateInfoDao_Impl updateInfoDaoInstance;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries version 2, the version the migration targets.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Device` (`name` TEXT, `device_type` INTEGER NOT NULL, `transport_type` INTEGER NOT NULL, `address` TEXT NOT NULL, `option` TEXT, PRIMARY KEY(`address`))");
                // Creating UpdateInfo through the migration gives a fresh install and an upgraded
                // version 1 database the same table definition.
                updateInfoMigration.migrate(_db);
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                // The master table row is written last, after both data tables exist.
                _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Device`");
                _db.execSQL("DROP TABLE IF EXISTS `UpdateInfo`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is kept before the invalidation tracker is set up, because
                // the tracker works on it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // TableInfo.Column arguments are: name, type, not-null, primary-key position (0
                // means not part of the key), default value, and created-from. For example,
                // address is TEXT, NOT NULL and the only key column, at position 1.
                final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(5);
                _columnsDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsDevice.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("transport_type", new TableInfo.Column("transport_type", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("address", new TableInfo.Column("address", "TEXT", true, 1, null, 1));
                _columnsDevice.put("option", new TableInfo.Column("option", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysDevice = new HashSet<>(0);
                final HashSet _indicesDevice = new HashSet<>(0);
                final TableInfo _infoDevice = new TableInfo("Device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
                final TableInfo _existingDevice = TableInfo.read(_db, "Device");
                // Device is checked first. A mismatch returns straight away with both the expected
                // and the found layout, so UpdateInfo is not checked in that case.
                if (!_infoDevice.equals(_existingDevice)) {
                    return new RoomOpenHelper.ValidationResult(false, "Device(com.telrizo.controlmoduel.database.entity.Device).\n"
                            + " Expected:\n" + _infoDevice + "\n"
                            + " Found:\n" + _existingDevice);
                }
                final HashMap<String, TableInfo.Column> _columnsUpdateInfo = new HashMap<String, TableInfo.Column>(8);
                _columnsUpdateInfo.put("version_code", new TableInfo.Column("version_code", "INTEGER", false, 0, null, 1));
                _columnsUpdateInfo.put("version_name", new TableInfo.Column("version_name", "TEXT", false, 0, null, 1));
                _columnsUpdateInfo.put("download_state", new TableInfo.Column("download_state", "INTEGER", false, 0, null, 1));
                // start_size is the only key column of UpdateInfo and the only NOT NULL one,
                // matching the migration's CREATE TABLE.
                _columnsUpdateInfo.put("start_size", new TableInfo.Column("start_size", "INTEGER", true, 1, null, 1));
                _columnsUpdateInfo.put("finish_size", new TableInfo.Column("finish_size", "INTEGER", false, 0, null, 1));
                _columnsUpdateInfo.put("end_size", new TableInfo.Column("end_size", "INTEGER", false, 0, null, 1));
                _columnsUpdateInfo.put("total_size", new TableInfo.Column("total_size", "INTEGER", false, 0, null, 1));
                _columnsUpdateInfo.put("update_log", new TableInfo.Column("update_log", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysUpdateInfo = new HashSet<>(0);
                final HashSet _indicesUpdateInfo = new HashSet<>(0);
                final TableInfo _infoUpdateInfo = new TableInfo("UpdateInfo", _columnsUpdateInfo, _foreignKeysUpdateInfo, _indicesUpdateInfo);
                final TableInfo _existingUpdateInfo = TableInfo.read(_db, "UpdateInfo");
                if (!_infoUpdateInfo.equals(_existingUpdateInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "UpdateInfo(com.telrizo.controlmoduel.database.entity.UpdateInfo).\n"
                            + " Expected:\n" + _infoUpdateInfo + "\n"
                            + " Found:\n" + _existingUpdateInfo);
                }
                // Reached only when both tables match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final Context context = configuration.context;
        final String name = configuration.name;
        // The context is checked only after the callback is built; a null context ends in
        // IllegalArgumentException before any helper is created.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(name).callback(_openCallback).build());
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        // Both deletes run in one transaction; endTransaction in finally ends the transaction
        // without committing if either delete throws, so a failure leaves both tables intact.
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `Device`");
            _db.execSQL("DELETE FROM `UpdateInfo`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these two tables are observed; there are no shadow or view tables to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Device","UpdateInfo");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Neither DAO needs type converters, so each maps to an empty list.
        _typeConvertersMap.put(UpdateInfoDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PageFragmentAdapter.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public UpdateInfoDao updateInfoDao() {
        // Double-checked locking: the fast path reads the volatile field, and the second check
        // under the lock stops two threads from each creating a DAO.
        if (updateInfoDaoInstance != null) {
            return updateInfoDaoInstance;
        } else {
            synchronized(this) {
                if(updateInfoDaoInstance == null) {
                    updateInfoDaoInstance = new UpdateInfoDao_Impl(this);
                }
                return updateInfoDaoInstance;
            }
        }
    }

    @Override
    public PageFragmentAdapter deviceDao() {
        if (deviceDaoInstance != null) {
            return deviceDaoInstance;
        } else {
            synchronized(this) {
                if(deviceDaoInstance == null) {
                    // The device DAO is built as a LocationUtil bound to this database.
                    deviceDaoInstance = new LocationUtil(this);
                }
                return deviceDaoInstance;
            }
        }
    }
}

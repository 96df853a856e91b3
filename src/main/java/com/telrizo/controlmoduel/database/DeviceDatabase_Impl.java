package com.telrizo.controlmoduel.database;

import android.content.Context;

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
    public volatile LocationUtil deviceDaoInstance;

    public volatile UpdateInfoDao_Impl updateInfoDaoInstance;

    @Override
    public final l1.b_2 c(androidx.room.a_2 configuration) {
        final androidx.room.c_2 _openCallback = new androidx.room.c_2(configuration, new androidx.room.c_2.a_2() {
            @Override
            public androidx.room.c_2.b_2 a(m1.a_2 _db) {
                // Expected Device columns. address is the only one given 1 in the fourth argument,
                // the same slot start_size takes below. A table that differs in any column fails
                // the open check.
                final HashMap<String, j1.c_2.a_2> _columnsDevice = new HashMap<String, j1.c_2.a_2>(5);
                _columnsDevice.put("name", new j1.c_2.a_2("name", "TEXT", false, 0, null, 1));
                _columnsDevice.put("device_type", new j1.c_2.a_2("device_type", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("transport_type", new j1.c_2.a_2("transport_type", "INTEGER", true, 0, null, 1));
                _columnsDevice.put("address", new j1.c_2.a_2("address", "TEXT", true, 1, null, 1));
                _columnsDevice.put("option", new j1.c_2.a_2("option", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysDevice = new HashSet<>(0);
                final HashSet _indicesDevice = new HashSet<>(0);
                final j1.c_2 _infoDevice = new j1.c_2("Device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
                final j1.c_2 _existingDevice = j1.c_2.a(_db, "Device");
                // On a mismatch the result carries the expected and found descriptions and is
                // false. UpdateInfo is then never checked.
                if (!_infoDevice.equals(_existingDevice)) {
                    return new androidx.room.c_2.b_2("Device(com.telrizo.controlmoduel.database.entity.Device).\n"
                            + " Expected:\n" + _infoDevice + "\n"
                            + " Found:\n" + _existingDevice, false);
                }
                // These must agree with the create statement in
                // DeviceDatabase.updateInfoMigration. start_size is declared there as NOT NULL
                // primary key, so it alone is flagged true and 1; every other column stays
                // nullable.
                final HashMap<String, j1.c_2.a_2> _columnsUpdateInfo = new HashMap<String, j1.c_2.a_2>(8);
                _columnsUpdateInfo.put("version_code", new j1.c_2.a_2("version_code", "INTEGER", false, 0, null, 1));
                _columnsUpdateInfo.put("version_name", new j1.c_2.a_2("version_name", "TEXT", false, 0, null, 1));
                _columnsUpdateInfo.put("download_state", new j1.c_2.a_2("download_state", "INTEGER", false, 0, null, 1));
                _columnsUpdateInfo.put("start_size", new j1.c_2.a_2("start_size", "INTEGER", true, 1, null, 1));
                _columnsUpdateInfo.put("finish_size", new j1.c_2.a_2("finish_size", "INTEGER", false, 0, null, 1));
                _columnsUpdateInfo.put("end_size", new j1.c_2.a_2("end_size", "INTEGER", false, 0, null, 1));
                _columnsUpdateInfo.put("total_size", new j1.c_2.a_2("total_size", "INTEGER", false, 0, null, 1));
                _columnsUpdateInfo.put("update_log", new j1.c_2.a_2("update_log", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysUpdateInfo = new HashSet<>(0);
                final HashSet _indicesUpdateInfo = new HashSet<>(0);
                final j1.c_2 _infoUpdateInfo = new j1.c_2("UpdateInfo", _columnsUpdateInfo, _foreignKeysUpdateInfo, _indicesUpdateInfo);
                final j1.c_2 _existingUpdateInfo = j1.c_2.a(_db, "UpdateInfo");
                if (!_infoUpdateInfo.equals(_existingUpdateInfo)) {
                    return new androidx.room.c_2.b_2("UpdateInfo(com.telrizo.controlmoduel.database.entity.UpdateInfo).\n"
                            + " Expected:\n" + _infoUpdateInfo + "\n"
                            + " Found:\n" + _existingUpdateInfo, false);
                }
                // Reached only when both tables matched.
                return new androidx.room.c_2.b_2(null, true);
            }
        });
        final Context context = configuration.b;
        final String name = configuration.c;
        // Checked before the helper is built, so a missing context fails here rather than when the
        // database is first used.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // the configured open helper factory must be the framework one
        ((m1.c_2) configuration.a).getClass();
        return new m1.b_2(context, name, _openCallback, false);
    }

    @Override
    public final h1.h_2 b() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These should be the same two tables the open callback validates.
        return new h1.h_2(this, _shadowTablesMap, _viewTables, "Device","UpdateInfo");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> d() {
        // Neither DAO type has converters, so both map to empty lists.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UpdateInfoDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PageFragmentAdapter.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public UpdateInfoDao updateInfoDao() {
        // Double-checked locking on the volatile field. The second null check inside the lock
        // stops two threads from each creating a DAO, so one instance serves this database.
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
        // Same lazy, locked creation as updateInfoDao().
        if (deviceDaoInstance != null) {
            return deviceDaoInstance;
        } else {
            synchronized(this) {
                if(deviceDaoInstance == null) {
                    deviceDaoInstance = new LocationUtil(this);
                }
                return deviceDaoInstance;
            }
        }
    }
}

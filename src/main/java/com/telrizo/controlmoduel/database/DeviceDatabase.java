/*
 * Holds the app's Room database with its two DAOs and hands out one shared instance, built lazily
 * under a class lock. A migration from schema version 1 to 2 creates the UpdateInfo table, and the
 * generated implementation reuses it when building a new database.
 */
package com.telrizo.controlmoduel.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import dao.PageFragmentAdapter;
import dao.UpdateInfoDao;

public abstract class DeviceDatabase extends RoomDatabase {
    public abstract PageFragmentAdapter deviceDao();
    public static volatile DeviceDatabase instance = null;

    /** The one instance; built here (as the Application does) when it is not yet. */
    public static DeviceDatabase getInstance(Context context) {
        // The null check and the build both run under the class lock, so concurrent first callers
        // cannot build two databases; every call pays for the lock, even after the instance
        // exists.
        synchronized (DeviceDatabase.class) {
            if (instance == null) {
                instance = Room.databaseBuilder(context.getApplicationContext(), DeviceDatabase.class, "device.db")
                        .addMigrations(updateInfoMigration).build();
            }
        }
        return instance;
    }
    public abstract UpdateInfoDao updateInfoDao();
    /**
     * The DDL must match the columns expected by DeviceDatabase_Impl.onValidateSchema; for
     * example, start_size is INTEGER, NOT NULL and primary key 1, or opening the database fails
     * validation.
     */
    public static final Migration updateInfoMigration = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("create table UpdateInfo(start_size INTEGER primary key NOT NULL," +
                    " version_code INTEGER, version_name TEXT, download_state INTEGER, finish_size INTEGER," +
                    " end_size INTEGER, total_size INTEGER, update_log TEXT)");
        }
    };
}

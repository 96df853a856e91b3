/*
 * Room open-helper delegate for schema version 4 of feature_ai_database. RoomOpenHelper calls
 * createAllTables() and onCreate() for a new file, onPreMigrate() and onPostMigrate() around
 * migrations, onValidateSchema() to compare the live tables with the expected layout, and onOpen()
 * once the database is ready. createAllTables() writes the same identity hash that
 * FeatureAiDatabase_Impl.createOpenHelper() passes in, and onOpen() hands the open database to
 * FeatureAiDatabase_Impl through its static setters. The drop, create and open hooks end in an
 * exception whenever the database's callback list is non-empty, so they complete only with no
 * callbacks registered.
 */
package com.selviro.ai.database;

import android.database.Cursor;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import app.bluetooth2.CloseableUtil;




import androidx.sqlite.db.SupportSQLiteDatabase;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;

public final class SchemaCallback extends RoomOpenHelper.Delegate {
    /**
     * Target database; every callback check reads its mCallbacks list through the static getters,
     * and onOpen() writes the open handle into it.
     */
    public final FeatureAiDatabase_Impl database;


    public SchemaCallback(final FeatureAiDatabase_Impl database) {
        // Schema version 4, which RoomOpenHelper compares with the version stored in the file to
        // decide between creating, migrating or opening directly.
        super(4);
        this.database = database;
    }

    public void createAllTables(final SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes each statement a no-op when the table already exists. Column types
        // and NOT NULL flags here must match onValidateSchema(), or the schema is reported
        // invalid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `simul_interp_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `src_language` TEXT, `tran_language` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `data` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `record_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `record_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tag` TEXT, `file_path` TEXT, `list_data` TEXT, `text_data` TEXT, `summary_data` TEXT, `mind_map_data` TEXT, `lang` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `call_trans_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `record_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tag` TEXT, `file_path` TEXT, `list_data` TEXT, `text_data` TEXT, `summary_data` TEXT, `mind_map_data` TEXT, `lang_our` TEXT, `lang_other` TEXT)");
        // Row 42 holds the identity hash, which must equal the hash given to RoomOpenHelper in
        // FeatureAiDatabase_Impl.createOpenHelper(), since a mismatch is rejected on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d11aed24574294c4410d8dd5d2248b7')");
    }

    public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `simul_interp_info`");
        db.execSQL("DROP TABLE IF EXISTS `record_info`");
        db.execSQL("DROP TABLE IF EXISTS `call_trans_info`");
        // Both getters return the same mCallbacks list. When it holds any entry, getClass() throws
        // NullPointerException on a null first element, and otherwise a ClassCastException
        // follows, so the tables are already dropped when the method fails.
        if (FeatureAiDatabase_Impl.getRecordInfoCallbacks(database) != null && FeatureAiDatabase_Impl.getSimulInterpCallbacks(database).size() > 0) {
            FeatureAiDatabase_Impl.getDropCallbacks(database).get(0).getClass();
            throw new ClassCastException();
        }
    }

    public void onCreate(final SupportSQLiteDatabase db) {
        // Same check as in dropAllTables(): a non-empty callback list makes creation end in an
        // exception after createAllTables() has already run.
        if (FeatureAiDatabase_Impl.getCreateCheckCallbacks(database) != null && FeatureAiDatabase_Impl.getCreateSizeCallbacks(database).size() > 0) {
            FeatureAiDatabase_Impl.getCreateCallbacks(database).get(0).getClass();
            throw new ClassCastException();
        }
    }

    @Override
    public void onOpen(final SupportSQLiteDatabase db) {
        // The handle is stored before the tracker is initialised on it. Both happen before the
        // callback check, so they are in place even if that check throws.
        FeatureAiDatabase_Impl.setDatabase(database, db);
        FeatureAiDatabase_Impl.initInvalidationTracker(database, db);
        if (FeatureAiDatabase_Impl.getCallbacksOnClose(database) != null && FeatureAiDatabase_Impl.getOpenCheckCallbacks(database).size() > 0) {
            FeatureAiDatabase_Impl.getOpenCallbacks(database).get(0).getClass();
            throw new ClassCastException();
        }
    }

    public void onPreMigrate(SupportSQLiteDatabase db) {
        // 收集所有触发器名称
        ArrayList<String> triggerNames = new ArrayList<>(10);
        // Names are gathered into a list and the cursor is closed before any DROP runs, so
        // sqlite_master is not changed while it is being read.
        Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            while (cursor.moveToNext()) {
                triggerNames.add(cursor.getString(0));
            }
        } catch (final Throwable t) {
            try {
                throw t;
            } finally {
                CloseableUtil.closeSafely(cursor, t);
            }
        }
        cursor.close();

        // 删除 FTS 内容同步触发器
        Collections.sort(triggerNames);
        ListIterator iterator = triggerNames.listIterator(0);
        while (iterator.hasNext()) {
            final String triggerName = (String) iterator.next();

            // Only triggers with this prefix are dropped; for example
            // room_fts_content_sync_notes_BEFORE_UPDATE is removed, while a trigger named
            // audit_log is kept.
            if (triggerName.startsWith("room_fts_content_sync_")) {
                db.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
            }
        }
    }


    public void onPostMigrate(final SupportSQLiteDatabase db) {
        // no-op
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected layout of simul_interp_info. Column arguments are name, declared type, NOT NULL
        // flag, primary-key position (1 for id, 0 otherwise), default value and creation source;
        // the capacity 7 matches the column count.
        final HashMap<String, TableInfo.Column> _columnsSimulInterpInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsSimulInterpInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSimulInterpInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSimulInterpInfo.put("src_language", new TableInfo.Column("src_language", "TEXT", false, 0, null, 1));
        _columnsSimulInterpInfo.put("tran_language", new TableInfo.Column("tran_language", "TEXT", false, 0, null, 1));
        _columnsSimulInterpInfo.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsSimulInterpInfo.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
        _columnsSimulInterpInfo.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        // The expected table has no foreign keys and no indices.
        final HashSet _foreignKeysSimulInterpInfo = new HashSet<>(0);
        final HashSet _indicesSimulInterpInfo = new HashSet<>(0);
        final TableInfo _infoSimulInterpInfo = new TableInfo("simul_interp_info", _columnsSimulInterpInfo, _foreignKeysSimulInterpInfo, _indicesSimulInterpInfo);
        // TableInfo.read takes the live layout from the opened database, and equality with the
        // expected TableInfo decides whether the table passes.
        final TableInfo _existingSimulInterpInfo = TableInfo.read(db, "simul_interp_info");
        if (! _infoSimulInterpInfo.equals(_existingSimulInterpInfo)) {
            // The first mismatching table returns an invalid result that carries both layouts as
            // text; the tables after it are not checked.
            return new RoomOpenHelper.ValidationResult(false, "simul_interp_info(com.selviro.ai.database.entity.SimulInterpInfoEntity).\n"
                    + " Expected:\n" + _infoSimulInterpInfo + "\n"
                    + " Found:\n" + _existingSimulInterpInfo);
        }
        // Expected record_info layout: 14 columns, of which id, record_type, start_time, end_time,
        // add_time and duration are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsRecordInfo = new HashMap<String, TableInfo.Column>(14);
        _columnsRecordInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecordInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsRecordInfo.put("record_type", new TableInfo.Column("record_type", "INTEGER", true, 0, null, 1));
        _columnsRecordInfo.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsRecordInfo.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
        _columnsRecordInfo.put("add_time", new TableInfo.Column("add_time", "INTEGER", true, 0, null, 1));
        _columnsRecordInfo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsRecordInfo.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsRecordInfo.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, 1));
        _columnsRecordInfo.put("list_data", new TableInfo.Column("list_data", "TEXT", false, 0, null, 1));
        _columnsRecordInfo.put("text_data", new TableInfo.Column("text_data", "TEXT", false, 0, null, 1));
        _columnsRecordInfo.put("summary_data", new TableInfo.Column("summary_data", "TEXT", false, 0, null, 1));
        _columnsRecordInfo.put("mind_map_data", new TableInfo.Column("mind_map_data", "TEXT", false, 0, null, 1));
        _columnsRecordInfo.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysRecordInfo = new HashSet<>(0);
        final HashSet _indicesRecordInfo = new HashSet<>(0);
        final TableInfo _infoRecordInfo = new TableInfo("record_info", _columnsRecordInfo, _foreignKeysRecordInfo, _indicesRecordInfo);
        final TableInfo _existingRecordInfo = TableInfo.read(db, "record_info");
        if (! _infoRecordInfo.equals(_existingRecordInfo)) {
            return new RoomOpenHelper.ValidationResult(false, "record_info(com.selviro.ai.database.entity.RecordInfoEntity).\n"
                    + " Expected:\n" + _infoRecordInfo + "\n"
                    + " Found:\n" + _existingRecordInfo);
        }
        // call_trans_info repeats record_info's layout, except that lang is replaced by lang_our
        // and lang_other, giving 15 columns.
        final HashMap<String, TableInfo.Column> _columnsCallTransInfo = new HashMap<String, TableInfo.Column>(15);
        _columnsCallTransInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCallTransInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsCallTransInfo.put("record_type", new TableInfo.Column("record_type", "INTEGER", true, 0, null, 1));
        _columnsCallTransInfo.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsCallTransInfo.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
        _columnsCallTransInfo.put("add_time", new TableInfo.Column("add_time", "INTEGER", true, 0, null, 1));
        _columnsCallTransInfo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsCallTransInfo.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsCallTransInfo.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, 1));
        _columnsCallTransInfo.put("list_data", new TableInfo.Column("list_data", "TEXT", false, 0, null, 1));
        _columnsCallTransInfo.put("text_data", new TableInfo.Column("text_data", "TEXT", false, 0, null, 1));
        _columnsCallTransInfo.put("summary_data", new TableInfo.Column("summary_data", "TEXT", false, 0, null, 1));
        _columnsCallTransInfo.put("mind_map_data", new TableInfo.Column("mind_map_data", "TEXT", false, 0, null, 1));
        _columnsCallTransInfo.put("lang_our", new TableInfo.Column("lang_our", "TEXT", false, 0, null, 1));
        _columnsCallTransInfo.put("lang_other", new TableInfo.Column("lang_other", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysCallTransInfo = new HashSet<>(0);
        final HashSet _indicesCallTransInfo = new HashSet<>(0);
        final TableInfo _infoCallTransInfo = new TableInfo("call_trans_info", _columnsCallTransInfo, _foreignKeysCallTransInfo, _indicesCallTransInfo);
        final TableInfo _existingCallTransInfo = TableInfo.read(db, "call_trans_info");
        if (! _infoCallTransInfo.equals(_existingCallTransInfo)) {
            return new RoomOpenHelper.ValidationResult(false, "call_trans_info(com.selviro.ai.database.entity.CallTransInfoEntity).\n"
                    + " Expected:\n" + _infoCallTransInfo + "\n"
                    + " Found:\n" + _existingCallTransInfo);
        }
        // Reached only when all three tables match; a null message marks success.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}

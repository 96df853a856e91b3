package com.selviro.ai.database;

import android.database.Cursor;

import androidx.room.n_2;
import androidx.room.o_2;

import app.bluetooth2.CloseableUtil;

import collections.ArrayList2;

import app.util.SortedList;

import schema.ColumnSchema;
import schema.TableSchema;

import sqlite.SupportDatabase;

import text.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;

/**
 * Creates, drops, opens, migrates and validates the schema of the three tables of
 * FeatureAiDatabase_Impl.
 */
public final class SchemaCallback extends n_2 {
    public final FeatureAiDatabase_Impl database;


    public SchemaCallback(final FeatureAiDatabase_Impl database) {
        super();
        this.database = database;
    }

    public void createAllTables(final SupportDatabase db) {
        // Each column list here must match onValidateSchema in name, type and nullability, or
        // validation fails on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `simul_interp_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `src_language` TEXT, `tran_language` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `data` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `record_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `record_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tag` TEXT, `file_path` TEXT, `list_data` TEXT, `text_data` TEXT, `summary_data` TEXT, `mind_map_data` TEXT, `lang` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `call_trans_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `record_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tag` TEXT, `file_path` TEXT, `list_data` TEXT, `text_data` TEXT, `summary_data` TEXT, `mind_map_data` TEXT, `lang_our` TEXT, `lang_other` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the primary key keeps a single row, so recreating the tables
        // overwrites the stored hash instead of adding a row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d11aed24574294c4410d8dd5d2248b7')");
    }

    /**
     * Only the three entity tables are dropped; room_master_table stays in place.
     */
    public void dropAllTables(final SupportDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `simul_interp_info`");
        db.execSQL("DROP TABLE IF EXISTS `record_info`");
        db.execSQL("DROP TABLE IF EXISTS `call_trans_info`");
        if (FeatureAiDatabase_Impl.getRecordInfoCallbacks(database) != null && FeatureAiDatabase_Impl.getSimulInterpCallbacks(database).size() > 0) {
            FeatureAiDatabase_Impl.getDropCallbacks(database).get(0).getClass();
            throw new ClassCastException();
        }
    }

    public void onCreate(final SupportDatabase db) {
        if (FeatureAiDatabase_Impl.getCreateCheckCallbacks(database) != null && FeatureAiDatabase_Impl.getCreateSizeCallbacks(database).size() > 0) {
            FeatureAiDatabase_Impl.getCreateCallbacks(database).get(0).getClass();
            throw new ClassCastException();
        }
    }

    @Override
    public void onOpen(final SupportDatabase db) {
        // The opened handle is stored first, then the same handle is given to the invalidation
        // tracker.
        FeatureAiDatabase_Impl.setDatabase(database, db);
        FeatureAiDatabase_Impl.initInvalidationTracker(database, db);
        if (FeatureAiDatabase_Impl.getCallbacksOnClose(database) != null && FeatureAiDatabase_Impl.getOpenCheckCallbacks(database).size() > 0) {
            FeatureAiDatabase_Impl.getOpenCallbacks(database).get(0).getClass();
            throw new ClassCastException();
        }
    }

    /**
     * All trigger names are collected before any DROP runs, so the cursor is closed before the
     * schema changes. With no triggers, nothing is dropped.
     */
    public void onPreMigrate(SupportDatabase db) throws IOException {
        // 收集所有触发器名称
        ArrayList2 triggerNames = new ArrayList2(10);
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
        ListIterator iterator = SortedList.sorted(triggerNames).listIterator(0);
        while (iterator.hasNext()) {
            final String triggerName = (String) iterator.next();

            // Only triggers with this prefix are dropped; all other triggers survive the
            // migration.
            if (StringUtil.startsWith(triggerName, "room_fts_content_sync_", false)) {
                // IF EXISTS stops the statement from failing when the trigger is already gone.
                db.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
            }
        }
    }


    /**
     * Nothing runs after migration, so the dropped sync triggers are not recreated here.
     */
    public void onPostMigrate(final SupportDatabase db) {
        // no-op
    }

    @Override
    public o_2 onValidateSchema(final SupportDatabase db) throws IOException {
        // Expected layout of simul_interp_info. The initial capacities equal the column counts: 7
        // here, 14 for record_info, 15 for call_trans_info.
        final HashMap<String, ColumnSchema> _columnsSimulInterpInfo = new HashMap<String, ColumnSchema>(7);
        _columnsSimulInterpInfo.put("id", new ColumnSchema(1, 1, "id", "INTEGER", null, true));
        _columnsSimulInterpInfo.put("title", new ColumnSchema(0, 1, "title", "TEXT", null, false));
        _columnsSimulInterpInfo.put("src_language", new ColumnSchema(0, 1, "src_language", "TEXT", null, false));
        _columnsSimulInterpInfo.put("tran_language", new ColumnSchema(0, 1, "tran_language", "TEXT", null, false));
        _columnsSimulInterpInfo.put("start_time", new ColumnSchema(0, 1, "start_time", "INTEGER", null, true));
        _columnsSimulInterpInfo.put("end_time", new ColumnSchema(0, 1, "end_time", "INTEGER", null, true));
        _columnsSimulInterpInfo.put("data", new ColumnSchema(0, 1, "data", "TEXT", null, false));
        // No foreign keys or indices are expected. Adding one to a table also means listing it
        // here, or validation fails.
        final HashSet _foreignKeysSimulInterpInfo = new HashSet<>(0);
        final HashSet _indicesSimulInterpInfo = new HashSet<>(0);
        final TableSchema _infoSimulInterpInfo = new TableSchema("simul_interp_info", _columnsSimulInterpInfo, _foreignKeysSimulInterpInfo, _indicesSimulInterpInfo);
        final TableSchema _existingSimulInterpInfo = TableSchema.read(db, "simul_interp_info");
        // Validation stops at the first table that differs, so later tables go unchecked. The
        // message names that table and shows the expected and found layouts.
        if (! _infoSimulInterpInfo.equals(_existingSimulInterpInfo)) {
            return new o_2("simul_interp_info(com.selviro.ai.database.entity.SimulInterpInfoEntity).\n"
                    + " Expected:\n" + _infoSimulInterpInfo + "\n"
                    + " Found:\n" + _existingSimulInterpInfo, false);
        }
        // Expected layout of record_info; it must match its CREATE statement in createAllTables.
        final HashMap<String, ColumnSchema> _columnsRecordInfo = new HashMap<String, ColumnSchema>(14);
        _columnsRecordInfo.put("id", new ColumnSchema(1, 1, "id", "INTEGER", null, true));
        _columnsRecordInfo.put("title", new ColumnSchema(0, 1, "title", "TEXT", null, false));
        _columnsRecordInfo.put("record_type", new ColumnSchema(0, 1, "record_type", "INTEGER", null, true));
        _columnsRecordInfo.put("start_time", new ColumnSchema(0, 1, "start_time", "INTEGER", null, true));
        _columnsRecordInfo.put("end_time", new ColumnSchema(0, 1, "end_time", "INTEGER", null, true));
        _columnsRecordInfo.put("add_time", new ColumnSchema(0, 1, "add_time", "INTEGER", null, true));
        _columnsRecordInfo.put("duration", new ColumnSchema(0, 1, "duration", "INTEGER", null, true));
        _columnsRecordInfo.put("tag", new ColumnSchema(0, 1, "tag", "TEXT", null, false));
        _columnsRecordInfo.put("file_path", new ColumnSchema(0, 1, "file_path", "TEXT", null, false));
        _columnsRecordInfo.put("list_data", new ColumnSchema(0, 1, "list_data", "TEXT", null, false));
        _columnsRecordInfo.put("text_data", new ColumnSchema(0, 1, "text_data", "TEXT", null, false));
        _columnsRecordInfo.put("summary_data", new ColumnSchema(0, 1, "summary_data", "TEXT", null, false));
        _columnsRecordInfo.put("mind_map_data", new ColumnSchema(0, 1, "mind_map_data", "TEXT", null, false));
        _columnsRecordInfo.put("lang", new ColumnSchema(0, 1, "lang", "TEXT", null, false));
        final HashSet _foreignKeysRecordInfo = new HashSet<>(0);
        final HashSet _indicesRecordInfo = new HashSet<>(0);
        final TableSchema _infoRecordInfo = new TableSchema("record_info", _columnsRecordInfo, _foreignKeysRecordInfo, _indicesRecordInfo);
        final TableSchema _existingRecordInfo = TableSchema.read(db, "record_info");
        if (! _infoRecordInfo.equals(_existingRecordInfo)) {
            return new o_2("record_info(com.selviro.ai.database.entity.RecordInfoEntity).\n"
                    + " Expected:\n" + _infoRecordInfo + "\n"
                    + " Found:\n" + _existingRecordInfo, false);
        }
        // call_trans_info matches record_info except that lang is replaced by lang_our and
        // lang_other.
        final HashMap<String, ColumnSchema> _columnsCallTransInfo = new HashMap<String, ColumnSchema>(15);
        _columnsCallTransInfo.put("id", new ColumnSchema(1, 1, "id", "INTEGER", null, true));
        _columnsCallTransInfo.put("title", new ColumnSchema(0, 1, "title", "TEXT", null, false));
        _columnsCallTransInfo.put("record_type", new ColumnSchema(0, 1, "record_type", "INTEGER", null, true));
        _columnsCallTransInfo.put("start_time", new ColumnSchema(0, 1, "start_time", "INTEGER", null, true));
        _columnsCallTransInfo.put("end_time", new ColumnSchema(0, 1, "end_time", "INTEGER", null, true));
        _columnsCallTransInfo.put("add_time", new ColumnSchema(0, 1, "add_time", "INTEGER", null, true));
        _columnsCallTransInfo.put("duration", new ColumnSchema(0, 1, "duration", "INTEGER", null, true));
        _columnsCallTransInfo.put("tag", new ColumnSchema(0, 1, "tag", "TEXT", null, false));
        _columnsCallTransInfo.put("file_path", new ColumnSchema(0, 1, "file_path", "TEXT", null, false));
        _columnsCallTransInfo.put("list_data", new ColumnSchema(0, 1, "list_data", "TEXT", null, false));
        _columnsCallTransInfo.put("text_data", new ColumnSchema(0, 1, "text_data", "TEXT", null, false));
        _columnsCallTransInfo.put("summary_data", new ColumnSchema(0, 1, "summary_data", "TEXT", null, false));
        _columnsCallTransInfo.put("mind_map_data", new ColumnSchema(0, 1, "mind_map_data", "TEXT", null, false));
        _columnsCallTransInfo.put("lang_our", new ColumnSchema(0, 1, "lang_our", "TEXT", null, false));
        _columnsCallTransInfo.put("lang_other", new ColumnSchema(0, 1, "lang_other", "TEXT", null, false));
        final HashSet _foreignKeysCallTransInfo = new HashSet<>(0);
        final HashSet _indicesCallTransInfo = new HashSet<>(0);
        final TableSchema _infoCallTransInfo = new TableSchema("call_trans_info", _columnsCallTransInfo, _foreignKeysCallTransInfo, _indicesCallTransInfo);
        final TableSchema _existingCallTransInfo = TableSchema.read(db, "call_trans_info");
        if (! _infoCallTransInfo.equals(_existingCallTransInfo)) {
            return new o_2("call_trans_info(com.selviro.ai.database.entity.CallTransInfoEntity).\n"
                    + " Expected:\n" + _infoCallTransInfo + "\n"
                    + " Found:\n" + _existingCallTransInfo, false);
        }
        // Reached only when all three tables match.
        return new o_2(null, true);
    }
}

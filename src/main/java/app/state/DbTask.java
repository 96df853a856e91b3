/*
 * Runs one Room database operation, chosen by kind, against the FeatureRepository's database and
 * hands the outcome to a ResultCallback. Kind 0 loads a record_info row by id and kind 2 loads a
 * call_trans_info row by id; each yields a filled entity, or null when no row matches. Kind 1
 * deletes a record_info row, and every other kind deletes a call_trans_info row; each yields
 * Boolean.TRUE. All work runs synchronously inside run, on whatever thread executes the task. The
 * callback is called on that same thread, only after the cursor or transaction is finished.
 */
package app.state;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import database.CallTransDaoImpl;
import database.RecordInfoDaoImpl;
import entity.CallTransInfo;
import entity.InfoCallback;
import androidx.room.util.CursorUtil;

/**
 * Its fields are final, so each call to run repeats the same query or delete with the same id.
 */
public final class DbTask implements Runnable {
    /**
     * Supplies the database, which is read afresh from it on every run.
     */
    public final FeatureRepository holder;
    /**
     * Row key: bound as the single query parameter for reads, or set as the only field of the
     * entity handed to a delete.
     */
    public final long id;
    /**
     * Selects the branch: 0 and 2 read, 1 deletes a record, and any other value deletes a call
     * transcription.
     */
    public final int kind;
    /**
     * Receives an InfoCallback, a CallTransInfo, null when no row matched, or Boolean.TRUE after a
     * delete; it is not called if the operation throws.
     */
    public final ResultCallback resultCallback;

    /**
     * Both constructors store the same four values; only the parameter order differs.
     */
    public DbTask(FeatureRepository featureRepository, long id, ResultCallback resultCallback, int kind) {
        this.kind = kind;
        this.holder = featureRepository;
        this.id = id;
        this.resultCallback = resultCallback;
    }

    public DbTask(FeatureRepository featureRepository, ResultCallback resultCallback, long id, int kind) {
        this.kind = kind;
        this.holder = featureRepository;
        this.resultCallback = resultCallback;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RecordInfoDaoImpl recordDao = (RecordInfoDaoImpl) this.holder.database.recordInfoDao();
                // Acquires a pooled query with one bind slot; the finally block releases it even
                // when reading fails.
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM record_info WHERE id = ?", 1);
                query.bindLong(1, this.id);
                RoomDatabase database = recordDao.database;
                // Room's guard against running this blocking query inside a suspending
                // transaction.
                database.assertNotSuspendingTransaction();
                Cursor cursor = database.query(query, null);
                InfoCallback info;
                try {
                    // Columns are resolved by name, so a result missing any of these columns makes
                    // the lookup throw before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int recordTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "record_type");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    int addTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_time");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                    int listDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_data");
                    int textDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_data");
                    int summaryDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary_data");
                    int mindMapDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mind_map_data");
                    int langIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang");
                    // Only the first row is used; with no match, info is null and the callback
                    // receives null.
                    if (cursor.moveToFirst()) {
                        info = new InfoCallback();
                        info.id = cursor.getLong(idIndex);
                        // Text columns are null-checked so a SQL NULL becomes a Java null; numeric
                        // columns are read directly.
                        info.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        info.recordType = cursor.getInt(recordTypeIndex);
                        info.startTime = cursor.getLong(startTimeIndex);
                        info.endTime = cursor.getLong(endTimeIndex);
                        info.addTime = cursor.getLong(addTimeIndex);
                        info.duration = cursor.getLong(durationIndex);
                        info.tag = cursor.isNull(tagIndex) ? null : cursor.getString(tagIndex);
                        info.filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        info.listData = cursor.isNull(listDataIndex) ? null : cursor.getString(listDataIndex);
                        info.textData = cursor.isNull(textDataIndex) ? null : cursor.getString(textDataIndex);
                        info.summaryData = cursor.isNull(summaryDataIndex) ? null : cursor.getString(summaryDataIndex);
                        info.mindMapData = cursor.isNull(mindMapDataIndex) ? null : cursor.getString(mindMapDataIndex);
                        info.lang = cursor.isNull(langIndex) ? null : cursor.getString(langIndex);
                    } else {
                        info = null;
                    }
                } finally {
                    // The cursor is closed and the query released before the callback runs, so the
                    // callback never sees an open cursor.
                    cursor.close();
                    query.release();
                }
                this.resultCallback.onResult(info);
                return;
            }
            case 1: {
                // Delete the record with this id
                InfoCallback info = new InfoCallback();
                // Only the id is set on this otherwise empty entity before it goes to the delete
                // adapter.
                info.id = this.id;
                RecordInfoDaoImpl recordDao = (RecordInfoDaoImpl) this.holder.database.recordInfoDao();
                recordDao.database.assertNotSuspendingTransaction();
                RoomDatabase database = recordDao.database;
                // The delete runs in an explicit transaction: if handle throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the change back.
                database.beginTransaction();
                try {
                    recordDao.deleteAdapter.handle(info);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // TRUE is reported whether or not a row matched, since the count that handle
                // returns is not inspected.
                Boolean result = Boolean.TRUE;
                this.resultCallback.onResult(result);
                return;
            }
            case 2: {
                CallTransDaoImpl callTransDao = (CallTransDaoImpl) this.holder.database.callTransDao();
                // Same pattern as kind 0, but on call_trans_info, which has lang_our and
                // lang_other where record_info has lang.
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM call_trans_info WHERE id = ?", 1);
                query.bindLong(1, this.id);
                RoomDatabase database = callTransDao.database;
                database.assertNotSuspendingTransaction();
                Cursor cursor = database.query(query, null);
                CallTransInfo info;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int recordTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "record_type");
                    int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    int addTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_time");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                    int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
                    int listDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_data");
                    int textDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_data");
                    int summaryDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary_data");
                    int mindMapDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mind_map_data");
                    int langOurIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang_our");
                    int langOtherIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang_other");
                    if (cursor.moveToFirst()) {
                        info = new CallTransInfo();
                        info.id = cursor.getLong(idIndex);
                        info.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        info.recordType = cursor.getInt(recordTypeIndex);
                        info.startTime = cursor.getLong(startTimeIndex);
                        info.endTime = cursor.getLong(endTimeIndex);
                        info.addTime = cursor.getLong(addTimeIndex);
                        info.duration = cursor.getLong(durationIndex);
                        info.tag = cursor.isNull(tagIndex) ? null : cursor.getString(tagIndex);
                        info.filePath = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                        info.listData = cursor.isNull(listDataIndex) ? null : cursor.getString(listDataIndex);
                        info.textData = cursor.isNull(textDataIndex) ? null : cursor.getString(textDataIndex);
                        info.summaryData = cursor.isNull(summaryDataIndex) ? null : cursor.getString(summaryDataIndex);
                        info.mindMapData = cursor.isNull(mindMapDataIndex) ? null : cursor.getString(mindMapDataIndex);
                        info.langOur = cursor.isNull(langOurIndex) ? null : cursor.getString(langOurIndex);
                        info.langOther = cursor.isNull(langOtherIndex) ? null : cursor.getString(langOtherIndex);
                    } else {
                        // A missing row again yields null rather than an empty CallTransInfo.
                        info = null;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                this.resultCallback.onResult(info);
                return;
            }
            // Any kind other than 0, 1 or 2, negative values included, lands here and deletes from
            // call_trans_info.
            default: {
                // Delete the call transcription with this id
                CallTransInfo info = new CallTransInfo();
                info.id = this.id;
                CallTransDaoImpl callTransDao = (CallTransDaoImpl) this.holder.database.callTransDao();
                callTransDao.database.assertNotSuspendingTransaction();
                RoomDatabase database = callTransDao.database;
                // Same transaction pattern as kind 1, applied to the call transcription table.
                database.beginTransaction();
                try {
                    callTransDao.deleteAdapter.handle(info);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                Boolean result = Boolean.TRUE;
                this.resultCallback.onResult(result);
                return;
            }
        }
    }
}

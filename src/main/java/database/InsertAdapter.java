/*
 * Room insertion adapter that writes a whole entity into record_info, call_trans_info or
 * simul_interp_info with INSERT OR REPLACE. kind is fixed at construction. createQuery() supplies
 * the SQL and bind() fills its numbered placeholders from the matching entity class, so the column
 * order in the SQL and the index order in bind() must stay in step. The DAOs call
 * insertAndReturnId inside a transaction, which binds the entity to this statement, executes it
 * and returns the row id.
 */
package database;

import com.selviro.ai.database.FeatureAiDatabase_Impl;

import entity.CallTransInfo;
import entity.InfoCallback;
import entity.SimulInterpInfo;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Insert-or-replace adapter. kind 0: record_info, 1: call_trans_info, any other: simul_interp_info.
 */
public final class InsertAdapter extends androidx.room.EntityInsertionAdapter<Object> {

    /**
     * Selects the table. The same value must choose both the SQL in createQuery() and the entity cast in
     * bind(), or the binds land in the wrong statement.
     */
    public final int kind;

    /**
     * The database goes to the base class, which prepares statements from createQuery() on it.
     */
    public InsertAdapter(FeatureAiDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
    }

    /**
     * The SQL depends only on kind, so an adapter instance always prepares the same statement.
     */
    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // The statement has 14 placeholders, and the id slot is nullif(?, 0). An entity id
                // of 0 is therefore written as NULL rather than 0, and a row that clashes with an
                // existing one, such as one with the same nonzero id, replaces it.
                return "INSERT OR REPLACE INTO `record_info` (`id`,`title`,`record_type`,`start_time`,`end_time`,`add_time`,`duration`,`tag`,`file_path`,`list_data`,`text_data`,`summary_data`,`mind_map_data`,`lang`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // The first 13 columns match record_info, and lang_our and lang_other take the
                // place of lang, giving 15 placeholders.
                return "INSERT OR REPLACE INTO `call_trans_info` (`id`,`title`,`record_type`,`start_time`,`end_time`,`add_time`,`duration`,`tag`,`file_path`,`list_data`,`text_data`,`summary_data`,`mind_map_data`,`lang_our`,`lang_other`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // The statement has seven columns, and only id goes through nullif, so a zero id
                // again becomes NULL.
                return "INSERT OR REPLACE INTO `simul_interp_info` (`id`,`title`,`src_language`,`tran_language`,`start_time`,`end_time`,`data`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0: {
                InfoCallback recordInfo = (InfoCallback) entity;
                // Indexes are 1-based and follow the column list in createQuery(). Index 1 is the
                // id that nullif tests.
                statement.bindLong(1, recordInfo.id);
                String title = recordInfo.title;
                // Each nullable string goes through bindNull when absent, so its column stores SQL
                // NULL.
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                // Numeric fields are bound with bindLong without a null check. Indexes 3 to 7 are
                // record_type, start_time, end_time, add_time and duration.
                statement.bindLong(3, recordInfo.recordType);
                statement.bindLong(4, recordInfo.startTime);
                statement.bindLong(5, recordInfo.endTime);
                statement.bindLong(6, recordInfo.addTime);
                statement.bindLong(7, recordInfo.duration);
                String tag = recordInfo.tag;
                if (tag == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, tag);
                }
                String filePath = recordInfo.filePath;
                if (filePath == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, filePath);
                }
                String listData = recordInfo.listData;
                if (listData == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, listData);
                }
                String textData = recordInfo.textData;
                if (textData == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, textData);
                }
                String summaryData = recordInfo.summaryData;
                if (summaryData == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, summaryData);
                }
                String mindMapData = recordInfo.mindMapData;
                if (mindMapData == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, mindMapData);
                }
                // Index 14 is lang, the last record_info column, so this case has no index 15.
                String lang = recordInfo.lang;
                if (lang == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, lang);
                }
                return;
            }
            case 1: {
                // Indexes 1 to 13 are bound exactly as in case 0, so a column added to both
                // tables' SQL needs the matching bind in both cases.
                CallTransInfo callTransInfo = (CallTransInfo) entity;
                statement.bindLong(1, callTransInfo.id);
                String title = callTransInfo.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                statement.bindLong(3, callTransInfo.recordType);
                statement.bindLong(4, callTransInfo.startTime);
                statement.bindLong(5, callTransInfo.endTime);
                statement.bindLong(6, callTransInfo.addTime);
                statement.bindLong(7, callTransInfo.duration);
                String tag = callTransInfo.tag;
                if (tag == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, tag);
                }
                String filePath = callTransInfo.filePath;
                if (filePath == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, filePath);
                }
                String listData = callTransInfo.listData;
                if (listData == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, listData);
                }
                String textData = callTransInfo.textData;
                if (textData == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, textData);
                }
                String summaryData = callTransInfo.summaryData;
                if (summaryData == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, summaryData);
                }
                String mindMapData = callTransInfo.mindMapData;
                if (mindMapData == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, mindMapData);
                }
                // Indexes 14 and 15 are lang_our and lang_other, the two columns where
                // call_trans_info differs from record_info.
                String langOur = callTransInfo.langOur;
                if (langOur == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, langOur);
                }
                String langOther = callTransInfo.langOther;
                if (langOther == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, langOther);
                }
                return;
            }
            default: {
                // Index 2 is title, 3 and 4 are src_language and tran_language, 5 and 6 are the
                // times, and 7 is data, matching the simul_interp_info column list.
                SimulInterpInfo simulInterpInfo = (SimulInterpInfo) entity;
                statement.bindLong(1, simulInterpInfo.id);
                String title = simulInterpInfo.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                String srcLanguage = simulInterpInfo.srcLanguage;
                if (srcLanguage == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, srcLanguage);
                }
                String tranLanguage = simulInterpInfo.tranLanguage;
                if (tranLanguage == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, tranLanguage);
                }
                statement.bindLong(5, simulInterpInfo.startTime);
                statement.bindLong(6, simulInterpInfo.endTime);
                // data is the last column, index 7, and like the two language strings it may be
                // null.
                String data = simulInterpInfo.data;
                if (data == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, data);
                }
                return;
            }
        }
    }
}

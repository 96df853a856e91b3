/*
 * Room deletion adapter that removes one row by id from one of three tables. kind chooses both the
 * DELETE statement and the entity class that bind() casts to read the id.
 */
package database;

import com.selviro.ai.database.FeatureAiDatabase_Impl;

import entity.CallTransInfo;
import entity.InfoCallback;
import entity.SimulInterpInfo;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Delete-by-id adapter. kind 0: call_trans_info, 1: simul_interp_info, any other: record_info.
 */
public final class DeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {

    public final int kind;

    public DeleteAdapter(FeatureAiDatabase_Impl database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // This numbering differs from InsertAdapter's, so each DAO passes a different kind to each
        // adapter for the same table.
        switch (this.kind) {
            case 0:
                return "DELETE FROM `call_trans_info` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `simul_interp_info` WHERE `id` = ?";
            default:
                return "DELETE FROM `record_info` WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0:
                // The id is the only placeholder. Casting to the wrong entity class throws
                // ClassCastException.
                statement.bindLong(1, ((CallTransInfo) entity).id);
                return;
            case 1:
                statement.bindLong(1, ((SimulInterpInfo) entity).id);
                return;
            default:
                statement.bindLong(1, ((InfoCallback) entity).id);
                return;
        }
    }
}

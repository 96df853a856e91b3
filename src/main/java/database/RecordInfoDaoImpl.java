/*
 * Room DAO that writes InfoCallback entities into record_info, wrapping each insert in its own
 * transaction on FeatureAiDatabase_Impl.
 */
package database;

import androidx.room.RoomDatabase;

import com.selviro.ai.database.FeatureAiDatabase_Impl;

import entity.InfoCallback;

public final class RecordInfoDaoImpl implements RecordInfoDao2 {

    public final FeatureAiDatabase_Impl database;

    public final InsertAdapter insertAdapter;

    public final DeleteAdapter deleteAdapter;

    public RecordInfoDaoImpl(FeatureAiDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database, 0);
        // Insert kind 0 and delete kind 2 both select record_info under the two adapters'
        // different numbering.
        this.deleteAdapter = new DeleteAdapter(database, 2);
    }

    public final long insert(InfoCallback infoCallback) {
        RoomDatabase db = this.database;
        // Room's check that this thread is not inside a coroutine transaction, because this
        // blocking insert must not run there.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long id = this.insertAdapter.insertAndReturnId(infoCallback);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }
}

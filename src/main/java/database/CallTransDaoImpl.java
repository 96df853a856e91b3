/*
 * Room DAO that writes CallTransInfo rows into call_trans_info, wrapping each insert in its own
 * transaction on FeatureAiDatabase_Impl.
 */
package database;

import androidx.room.RoomDatabase;

import com.selviro.ai.database.FeatureAiDatabase_Impl;

import entity.CallTransInfo;

public final class CallTransDaoImpl implements CallTransDao {

    public final FeatureAiDatabase_Impl database;

    public final InsertAdapter insertAdapter;

    public final DeleteAdapter deleteAdapter;

    public CallTransDaoImpl(FeatureAiDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database, 1);
        // The two adapters number tables differently, and insert kind 1 and delete kind 0 both
        // mean call_trans_info.
        this.deleteAdapter = new DeleteAdapter(database, 0);
    }

    public final long insert(CallTransInfo callTransInfo) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long id = this.insertAdapter.insertAndReturnId(callTransInfo);
            // The transaction is marked successful only after the insert returns. If the insert
            // throws, endTransaction in finally rolls the write back.
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }
}

/*
 * Room DAO for simul_interp_info that builds its insert adapter with kind 2 and its delete adapter
 * with kind 1, both of which select that table.
 */
package database;

import com.selviro.ai.database.FeatureAiDatabase_Impl;

public final class SimulInterpDaoImpl implements RecordInfoDao {

    public final FeatureAiDatabase_Impl database;

    public final InsertAdapter insertAdapter;

    public final DeleteAdapter deleteAdapter;

    public SimulInterpDaoImpl(FeatureAiDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database, 2);
        this.deleteAdapter = new DeleteAdapter(database, 1);
    }
}

package database;

/** DAO of the simul_interp_info table (FeatureAiDatabase.simulInterpDao; rows are read through raw queries). */
public interface RecordInfoDao {
}

package database;

import entity.CallTransInfo;

/** DAO of the call_trans_info table: insert or replace a call transcript, giving its row id. */
public interface CallTransDao {
    long insert(CallTransInfo record);
}

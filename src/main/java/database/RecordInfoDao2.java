package database;

import entity.InfoCallback;

/** DAO of the record_info table: insert or replace a record, giving its row id. */
public interface RecordInfoDao2 {
    long insert(InfoCallback record);
}

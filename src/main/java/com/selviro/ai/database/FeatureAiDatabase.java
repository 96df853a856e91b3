/*
 * Declares the Room database for three tables' data access objects; FeatureAiDatabase_Impl
 * supplies the concrete accessors and schema setup.
 */
package com.selviro.ai.database;

import androidx.room.RoomDatabase;

import database.CallTransDao;
import database.RecordInfoDao;
import database.RecordInfoDao2;

public abstract class FeatureAiDatabase extends RoomDatabase {
    public abstract RecordInfoDao simulInterpDao();
    public abstract RecordInfoDao2 recordInfoDao();
    public abstract CallTransDao callTransDao();

}

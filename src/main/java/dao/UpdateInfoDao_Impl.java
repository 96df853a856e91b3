/*
 * Keeps the Room database passed at construction and declares no queries of its own.
 */
package dao;

import androidx.room.RoomDatabase;

/** Room's implementation of UpdateInfoDao. */
public final class UpdateInfoDao_Impl implements UpdateInfoDao {
    public final RoomDatabase database;

    public UpdateInfoDao_Impl(RoomDatabase database) {
        this.database = database;
    }
}

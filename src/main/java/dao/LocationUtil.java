package dao;

import androidx.room.RoomDatabase;

/** Room's implementation of the Device DAO (PageFragmentAdapter). */
public final class LocationUtil implements PageFragmentAdapter {
    public final RoomDatabase database;

    public LocationUtil(RoomDatabase database) {
        this.database = database;
    }
}

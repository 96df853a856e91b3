package r3;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.telrizo.controlmoduel.database.DeviceDatabase;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import q3.DeviceInfo;

/**
 * The saved devices in the Device table of DeviceDatabase. Reads are Observables that run when
 * subscribed, on the subscriber's scheduler; writes run on the calling thread.
 */
public class DeviceRepository {
    private static final String COLUMNS = "SELECT name, device_type, transport_type, address, option FROM Device";

    private static SupportSQLiteDatabase db() {
        return DeviceDatabase.instance.getOpenHelper().getWritableDatabase();
    }

    private static List<DeviceInfo> read(Cursor cursor) {
        List<DeviceInfo> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(new DeviceInfo(cursor.getString(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Every saved device. */
    public Observable<List<DeviceInfo>> loadDevices() {
        return Observable.fromCallable(() -> read(db().query(COLUMNS)));
    }

    /** The saved devices with this address: one or none. */
    public Observable<List<DeviceInfo>> query(String address) {
        return Observable.fromCallable(() -> read(db().query(COLUMNS + " WHERE address = ?", new Object[]{address})));
    }

    public void save(DeviceInfo info) {
        db().execSQL("INSERT OR REPLACE INTO Device (name, device_type, transport_type, address, option) VALUES (?, ?, ?, ?, ?)",
                new Object[]{info.name, info.code, info.type, info.address, info.option});
    }

    public void delete(DeviceInfo info) {
        db().execSQL("DELETE FROM Device WHERE address = ?", new Object[]{info.address});
    }
}

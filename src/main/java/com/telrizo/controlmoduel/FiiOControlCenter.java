/*
 * Keeps app-wide state in static fields. init stores the context, opens the device database, picks
 * the download folder and sets up the equalizer databases. Other code reads these back through the
 * getters, so init must run first. shouldNotifyUtwsClean reads preference flags to decide whether
 * a cleaning reminder is still due.
 */
package com.telrizo.controlmoduel;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import com.telrizo.control.db.util.Btr3EQValueDBManager;
import com.telrizo.control.db.util.EqualizerValueDBmanager;
import com.telrizo.controlmoduel.database.DeviceDatabase;

public class FiiOControlCenter {

    public static final String SP_FIIO_CONTROL_NAME = "com.telrizo.control";
    public static final String SP_UTWS5_CLEAN_NOTIFY = SP_FIIO_CONTROL_NAME + ".utws5_clean_notify";
    public static final String SP_UTWS3_CLEAN_NOTIFY = SP_FIIO_CONTROL_NAME + ".utws3_clean_notify";

    public static String DOWNLOAD_SAVE_DIR;
    /**
     * Cleared by exit; getContext returns null after that or before init.
     */
    private static Context mContext;
    private static DeviceDatabase deviceDatabase;

    public static void init(Context mContext){
        FiiOControlCenter.mContext = mContext;
        deviceDatabase = DeviceDatabase.getInstance(mContext);
        // getExternalFilesDir returns null when external storage is unavailable; DOWNLOAD_SAVE_DIR
        // is then left null and the EQ databases are still set up.
        File updateDir = FiiOControlCenter.mContext.getExternalFilesDir("update");
        DOWNLOAD_SAVE_DIR = updateDir != null ? updateDir.getAbsolutePath() : null;
        // Any failure while preparing the equalizer databases is printed and swallowed, so init
        // still returns normally.
        try {
            Btr3EQValueDBManager.initOpenHelper(mContext);
            EqualizerValueDBmanager.initOpenHelper(mContext);
            new Btr3EQValueDBManager().init();
        }catch (Exception e) {
            e.printStackTrace();

        }

    }

    public static void exit(){
        mContext = null;
    }

    public static Context getContext(){
        return mContext;
    }
    public static DeviceDatabase getAppDatabase(){
        return deviceDatabase;
    }

    public static boolean shouldNotifyUtwsClean(Context context , int deviceType){
        if (context== null){
            return false;
        }
        // Only device types 7 and 13 have a flag. The reminder is due while the flag is false or
        // unset, so type 7 with no stored flag returns true. Any other type returns false.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FIIO_CONTROL_NAME,Context.MODE_PRIVATE);
        boolean cleanNotify =false;
        switch (deviceType){
            case 7:
                cleanNotify = sharedPreferences.getBoolean(SP_UTWS3_CLEAN_NOTIFY,false);
                return !cleanNotify;
            case 13:
                cleanNotify = sharedPreferences.getBoolean(SP_UTWS5_CLEAN_NOTIFY,false);
                return !cleanNotify;
            default:
                return false;
        }
    }
}

/*
 * Lists the paths of every storage volume by calling StorageManager's getVolumePaths through
 * reflection and copying the returned array element by element into a String array. It returns
 * null when the storage service is unavailable or the reflective call throws for any reason.
 */
package com.telrizo.controlmoduel.utils;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.Array;

public class FileUtils {
    public static String[] getRootPath(Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (storageManager == null) {
            return null;
        }
        try {
            Object obj = StorageManager.class.getMethod("getVolumePaths").invoke(storageManager);
            String[] strArr = new String[Array.getLength(obj)];
            for (int i = 0; i < strArr.length; i++) {
                strArr[i] = (String) Array.get(obj, i);
            }
            return strArr;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

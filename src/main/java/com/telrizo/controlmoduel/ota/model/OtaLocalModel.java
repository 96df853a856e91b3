/*
 * Finds firmware .bin files for a local upgrade, either with one MediaStore query or by browsing
 * the file system one level at a time. Browsing starts with getRoofList, which clears the history
 * and pushes the storage roots. Each getFilePath call on a directory pushes that directory's
 * listing, and back pops one level and returns the listing beneath it. Each stack entry is a
 * one-entry map from a title path to its listing, so getCurrentDisplayTitle reads the top key.
 * back refuses to pop the last remaining level.
 */
package com.telrizo.controlmoduel.ota.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.ArrayMap;

import com.telrizo.controlmoduel.ota.bean.FileItem;
import com.telrizo.controlmoduel.utils.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;

public class OtaLocalModel {
    private static final String TAG = "OtaLocalModel";
    private static final boolean DEBUG = false;
    private FileFilter mDirFilter;
    private FileFilter mBinFilter;
    /**
     * History of browsed levels, where each element holds exactly one key: the directory path, or
     * the fixed root label, mapped to the items listed there.
     */
    private Stack<ArrayMap<String, List<FileItem>>> fileItemStack;
    private Comparator comparator;

    public OtaLocalModel() {
        fileItemStack = new Stack<>();
        mDirFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        };
        mBinFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // The suffix test is case-sensitive, so a name ending in .BIN is not accepted.
                return pathname.isFile() && pathname.getAbsolutePath().endsWith(".bin");
            }
        };
        comparator = new Comparator<FileItem>() {
            @Override
            public int compare(FileItem o1, FileItem o2) {
                // String.compareTo orders by character code, so uppercase names sort before
                // lowercase ones; for example 'Zeta' comes before 'alpha'.
                return o1.getFileName().compareTo(o2.getFileName());
            }
        };
    }

    /**
     * 从MediaStore中查询.bin类型文件
     *
     * @param context 上下文
     * @return bin文件列表
     */
    public List<FileItem> findBinListFromMediaStore(Context context) {
        Uri queryUri = MediaStore.Files.getContentUri("external");
        // Media名字
        String _id = MediaStore.Files.FileColumns._ID;
        String title = MediaStore.Files.FileColumns.TITLE;
        String data = MediaStore.Files.FileColumns.DATA;
        // MediaStore中的一条数据，对应一个File对象
        String[] projection = new String[]{
                _id, title, data,
        };
        List<FileItem> fileList = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        //带过滤条件的查询
        //添加过滤条件
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%" + ".bin" + "'";
        Cursor cursor = contentResolver.query(queryUri, projection, "(" + selection + ")", null, null);
        // A null cursor yields an empty list rather than null.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                //读取当前行的数据
                int index = cursor.getColumnIndex(_id);
                cursor.getInt(index);
                index = cursor.getColumnIndex(title);
                String vTitle = cursor.getString(index);
                index = cursor.getColumnIndex(data);
                String vData = cursor.getString(index);
                // A first argument of false marks a file, which matches getFilePath's convention
                // of true for directories.
                fileList.add(new FileItem(false, vTitle, vData));
            }
            cursor.close();
        }
        return fileList;
    }

    /**
     * 获取存储根目录列表
     */
    public List<FileItem> getRoofList(Context context) {
        // Clearing first makes the roots the bottom level, so back can never climb above them.
        fileItemStack.clear();
        String[] roofList = FileUtils.getRootPath(context);
        if (roofList == null) {
            // The history stays empty here, so back would throw EmptyStackException until a later
            // getFilePath call pushes a level.
            return null;
        }
        List<FileItem> fileItems = new ArrayList<>();
        for (String s : roofList) {
            // Each root is shown by its last path segment; for example /storage/emulated/0 is
            // displayed as 0.
            fileItems.add(new FileItem(true, new File(s).getName(), s));
        }
        ArrayMap<String, List<FileItem>> arrayMap = new ArrayMap<>(1);
        // The root level is keyed by a fixed label rather than a real path, so at the top level
        // getCurrentDisplayTitle returns that label.
        arrayMap.put("/mnt/", fileItems);
        fileItemStack.add(arrayMap);
        printMap();
        return fileItems;
    }

    public List<FileItem> getFilePath(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            // Two passes with separate filters; a null array from an unreadable directory adds
            // nothing.
            File[] directories = file.listFiles(mDirFilter);
            File[] binFiles = file.listFiles(mBinFilter);
            List<FileItem> fileItems = new ArrayList<>();
            if (directories != null) {
                for (File f : directories) {
                    fileItems.add(new FileItem(true, f.getName(), f.getAbsolutePath()));
                }
            }
            if (binFiles != null) {
                for (File f : binFiles) {
                    fileItems.add(new FileItem(false, f.getName(), f.getAbsolutePath()));
                }
            }
            // Sorting merges directories and .bin files into one name order, so folders are not
            // grouped ahead of files.
            Collections.sort(fileItems, comparator);
            ArrayMap<String, List<FileItem>> arrayMap = new ArrayMap<>(1);
            arrayMap.put(path, fileItems);
            fileItemStack.add(arrayMap);
            printMap();
            return fileItems;
        }
        // A path that is missing or is not a directory pushes nothing, so the current level stays
        // unchanged.
        return null;
    }

    public String getCurrentDisplayTitle() {
        // Returns null when nothing has been browsed yet.
        ArrayMap arrayMap = !fileItemStack.isEmpty() ? fileItemStack.peek() : null;
        if (arrayMap != null) {
            return (String) arrayMap.keyAt(0);
        }
        return null;
    }

    public List<FileItem> back() {
        // At the bottom level there is nothing to return to, so null tells the caller to stay put.
        // With an empty history this test fails, and pop throws EmptyStackException.
        if (fileItemStack.size() == 1) {
            return null;
        } else {
            fileItemStack.pop();
            ArrayMap<String, List<FileItem>> arrayMap = fileItemStack.peek();
            printMap();
            // Returns the earlier listing as it was stored, not a fresh directory scan, so files
            // added since then are not shown.
            return arrayMap.valueAt(0);
        }
    }

    private void printMap() {
    }
}

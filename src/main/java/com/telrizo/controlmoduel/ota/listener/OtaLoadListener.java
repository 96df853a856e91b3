/*
 * Callback contract for loading a file listing: it signals start, delivers the listed items,
 * signals finish, and reports the title of the current level.
 */
package com.telrizo.controlmoduel.ota.listener;

import com.telrizo.controlmoduel.ota.bean.FileItem;

import java.util.List;

public interface OtaLoadListener {
    void onLoadLoaded(List<FileItem> datas);

    void onLoadStart();

    void onLoadFinished();

    void onTitleChanged(String title);
}

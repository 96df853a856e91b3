package com.telrizo.controlmoduel.model.btr11.ui;

import android.view.View;

import files.BinFile;

/** A row of the firmware chooser: a folder is opened, a file becomes the upload source. */
public final class BinFileClickListener implements View.OnClickListener {
    public final Btr11Activity.BinAdapter adapter;
    public final BinFile file;

    public BinFileClickListener(Btr11Activity.BinAdapter adapter, BinFile file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        Btr11Activity a = Btr11Activity.instance;
        if (file.isDirectory) {
            a.updateChecker.check(a, file.path, true);
        } else {
            a.localFilePath = file.path;
            a.useLocalUri = true;
            a.binding.tvNewVersion.setText(file.name);
            a.backToUpdateList();
        }
    }
}

package com.telrizo.controlmoduel.ota.bean;

/** One row of the local firmware file browser: a folder or a file, its name and full path. */
public class FileItem {
    private final boolean isDir;
    private final String fileName;
    private final String filePath;

    public FileItem(boolean isDir, String fileName, String filePath) {
        this.isDir = isDir;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public boolean isDir() {
        return isDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}

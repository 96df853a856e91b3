/*
 * Serializable record of one update-check result: a status code, a message, the new version's code
 * and name, and its change log, each with a getter and a setter. UpgradeService reads it from its
 * start intent and hands it to its downloader.
 */
package com.telrizo.controlmoduel.upgrade.bean;

import java.io.Serializable;

import texts.DialogTextUtils;

/**
 * Update-check result passed to UpgradeService as the serialized intent extra
 * "com.telrizo.checkforupdate". No serialVersionUID is declared, so any change to the fields changes
 * the default one.
 */
public class CheckForUpdate implements Serializable {
    private int code;
    private String msg;
    private String updateLog;
    private int versionCode;
    private String versionName;

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getUpdateLog() {
        return this.updateLog;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String toString() {
        // Builds a one-line summary of all five fields. Each appendWithSeparator call gets a
        // string field, the quote that closes it and the label of the next field, so the labels
        // chain in the order code, msg, versionCode, versionName, updateLog.
        StringBuilder builder = DialogTextUtils.newBuilder("CheckForUpdate{code=");
        builder.append(this.code);
        builder.append(", msg='");
        DialogTextUtils.appendWithSeparator(builder, this.msg, '\'', ", versionCode=");
        builder.append(this.versionCode);
        builder.append(", versionName='");
        DialogTextUtils.appendWithSeparator(builder, this.versionName, '\'', ", updateLog='");
        return builder.append(this.updateLog).append('\'').append('}').toString();
    }
}

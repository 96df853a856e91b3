/*
 * Callbacks that report an upgrade's load phase, the fetched new version string, and the
 * download's start, fractional progress, completion or failure.
 */
package com.telrizo.controlmoduel.ota.listener;

public interface OtaUpgradeListener {
    void onLoadStart();

    void onLoadFinish();

    void onDownloadProgressUpdate(float progress);

    void onDownloadStart();

    void onDownloadComplete();

    void onDownloadFailure();

    void onLoadOtaVersion(String newVersion);
}

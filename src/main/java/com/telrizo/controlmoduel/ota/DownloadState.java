/*
 * Shared integer codes for the three stages of a download.
 */
package com.telrizo.controlmoduel.ota;

/**
 * @Description:下载状态
 */
public interface DownloadState {
     int STATE_DOWNLOAD_STARTED = 0;
     int STATE_DOWNLOAD_PROGRESS = 1;
     int STATE_DOWNLOAD_COMPLETED = 2;
}

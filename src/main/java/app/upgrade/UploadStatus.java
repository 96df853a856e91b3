/*
 * Upload status values as plain constants; UpgradeProgress.forState leaves status null.
 */
package app.upgrade;

public enum UploadStatus {
    BATTERY_LOW_ON_DEVICE,

    COMMIT,

    IN_PROGRESS,

    TRANSFER_COMPLETE,

    WARNING_FILE_IS_DIFFERENT
}

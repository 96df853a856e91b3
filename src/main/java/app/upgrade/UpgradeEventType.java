/*
 * Kinds of upgrade event; UpgradeProgress.forState always produces STATE.
 */
package app.upgrade;

public enum UpgradeEventType {
    UPLOAD_PROGRESS,

    STATE,

    CONFIRMATION,

    END
}

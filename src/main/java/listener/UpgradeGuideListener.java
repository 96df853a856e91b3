package listener;

/** The choices of the firmware upgrade screen (OtaUpgradeActivity). */
public interface UpgradeGuideListener {
    void showUpgradeGuide();

    void showLogFragment();

    void checkPermissionAndDownload();

    void onStoragePermissionChecked();
}

/*
 * An abstract base screen that holds the firmware-upgrade UI state shared by its subclasses: a
 * version-confirm dialog, a download-progress dialog with its text and bar views, and a wake lock.
 * The two static helpers take the activity as a parameter and work on its public fields, so they
 * can be called from listener objects. When a screen started for request 152 returns a result,
 * this activity starts QccUsbUpgradeActivity in mode 0 with a version string or in mode 1 with a
 * data URI.
 */
package com.telrizo.controlmoduel.model.bt11pro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseUsbControlActivity;
import com.telrizo.controlmoduel.base.activity.QccUsbUpgradeActivity;

// 继承自通用的USB控制基类 BaseUsbControlActivity，用于处理与OTA固件升级相关的UI和弹窗
public abstract class AirLinkOtaUpgradeActivity extends BaseUsbControlActivity {

    // OTA固件管理器
    public firmware.FirmwareHelper otaManager;

    // 下载进度对话框，显示固件下载时的进度
    public com.telrizo.controlmoduel.views.CommonDialog downloadDialog;

    // 固件更新确认对话框，用于提示用户确认固件更新
    public com.telrizo.controlmoduel.views.CommonDialog confirmDialog;

    // 确认对话框构建时所用的固件版本
    private String confirmVersion;

    // 文字描述控件
    public TextView descriptionView;

    // 显示下载进度的文字视图控件
    public TextView progressTextView;

    // 表示下载进度的进度条控件
    public SeekBar progressBar;

    // 构建下载进度文字描述的字符串缓冲区
    public final StringBuilder progressText = new StringBuilder();

    // 电源管理锁，用于保持CPU唤醒
    public PowerManager.WakeLock wakeLock;

    // 默认为41
    public int otaState = 41;

    // 显示新固件更新确认对话框的静态方法
    public static void showNewFirmwareDialog(final AirLinkOtaUpgradeActivity activity, final int type, final String version, final String description) {
        // 如果确认对话框尚未初始化，则构建该对话框
        if (activity.confirmDialog == null || !TextUtils.equals(activity.confirmVersion, version)) {
            // Built once per version and then reused. Later calls with the same version just
            // retitle and show it, so the confirm action always uses the current version.
            if (activity.confirmDialog != null) activity.confirmDialog.dismiss();
            // The dialog is rebuilt when the version changes because the confirm listener stores
            // the version it was given here.
            com.telrizo.controlmoduel.views.CommonDialog.CommonDialogBuilder<com.telrizo.controlmoduel.views.CommonDialog.CommonDialogBuilder> dialogBuilder = new com.telrizo.controlmoduel.views.CommonDialog.CommonDialogBuilder<>(activity);
            dialogBuilder.setStyle(R.style.default_dialog_theme);  // 设置对话框样式
            dialogBuilder.setLayout(R.layout.dialog_ota_confirm);  // 设置对话框布局
            dialogBuilder.cancelable = true;  // 设置对话框为可取消
            // The numeric arguments are passed unchanged to the listener constructors; their
            // meaning lives in those classes.
            dialogBuilder.addClickListener(R.id.btn_cancel, new cancel.CancelClickAction(8, activity));  // 设置取消按钮点击事件
            dialogBuilder.addClickListener(R.id.btn_confirm, new confirm.ConfirmClickAction(activity, 4, version));  // 设置确认按钮点击事件
            dialogBuilder.setGravity(Gravity.CENTER);  // 设置对话框显示位置
            activity.confirmDialog = dialogBuilder.build();  // 构建对话框
            // Stored so the next call can compare it against the requested version and decide
            // whether the existing dialog can be reused.
            activity.confirmVersion = version;
        }

        // 查找对话框中的描述控件和标题控件
        TextView tvDescription = (TextView) activity.confirmDialog.findView(R.id.tv_description);
        // Both views are looked up and retitled on every call, whether the dialog was just built
        // or reused.
        TextView tvTitle = (TextView) activity.confirmDialog.findView(R.id.tv_title);

        // 根据传入的类型设置标题和描述
        if (type != 2) {
            // Every type other than 2 shows only a title, for example the new-firmware string
            // followed by " v1.2" for version "1.2".
            tvTitle.setText(activity.getString(R.string.ota_detect_new_firmware) + " v" + version);  // 设置标题为固件版本信息
            tvDescription.setVisibility(View.GONE);  // 隐藏描述控件
        } else {
            tvTitle.setText(activity.getString(R.string.update_software) + " v" + version);  // 设置标题为更新软件信息
            tvDescription.setVisibility(View.VISIBLE);  // 显示描述控件
            // Type 2 shows the description, with each "@" turned into a line break, so "Fix A@Fix
            // B" is shown as two lines.
            tvDescription.setText(description.replaceAll("@", "\n"));  // 设置描述内容
        }

        activity.confirmDialog.show();  // 显示对话框
    }

    // 更新下载进度条和进度文字的静态方法
    public static void updateDownloadProgress(final AirLinkOtaUpgradeActivity activity, final float progress) {
        // 如果下载进度对话框存在，则更新进度条和文字描述
        if (activity.downloadDialog != null) {
            // The builder is reused across calls, so it is cleared first; otherwise each update
            // would append to the previous text.
            activity.progressText.setLength(0);  // 清空进度文本缓冲区
            activity.progressText.append(activity.getString(R.string.ota_downloading));  // 添加“下载中”描述
            // The progress is a fraction: 0.456 gives "45.6 %", formatted in the default locale.
            activity.progressText.append(String.format("%.1f %%", progress * 100));  // 计算并添加下载进度百分比

            // 更新进度条和进度文字
            if (activity.progressTextView != null)
                activity.progressTextView.setText(activity.progressText.toString());
            // The text view and the bar are checked separately, so either one can be missing. The
            // bar gets the truncated integer, so 0.456 sets it to 45.
            if (activity.progressBar != null)
                activity.progressBar.setProgress((int) (progress * 100));  // 设置进度条进度
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent();  // 获取启动该Activity的Intent
        otaManager = new firmware.FirmwareHelper();  // 初始化OTA固件管理器
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 152){
            if (intent == null){
                return;
            }
            // Only result codes 0 and 1 start an upgrade; any other code is ignored after the null
            // check.
            if (resultCode == 0) {
                String stringExtra = intent.getStringExtra("version");
                // 外部固件下载
                Intent upgradeIntent = new Intent(this, QccUsbUpgradeActivity.class);
                // Mode 0 passes only the version string taken from the result.
                upgradeIntent.putExtra("upgrade_mode", 0);
                upgradeIntent.putExtra("newVersion", stringExtra);
                startActivity(upgradeIntent);    ///跳转UpgradeActivity
            }else if(resultCode == 1){
                Uri data = intent.getData();
                // 本地固件升级
                Intent upgradeIntent = new Intent(this, QccUsbUpgradeActivity.class);
                // Mode 1 passes the result's data URI on the new intent instead of a version.
                upgradeIntent.putExtra("upgrade_mode", 1);
                upgradeIntent.setData(data);
                startActivity(upgradeIntent);    ///跳转UpgradeActivity
            }
        }
    }
}

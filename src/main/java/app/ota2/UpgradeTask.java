/*
 * Performs one step of a USB upgrade flow on a shared UsbOtaUpgrader, chosen by kind. Steps read
 * and write the owner's fields directly. The poll step counts reads and passes report-6 replies to
 * handleResponse while upgrading. The send steps build frames with HidFrames. The dialog steps
 * create, update and clear the owner's dialog, statusView and wakeLock. Several steps chain by
 * posting a new UpgradeTask with a delay: 3 leads to 5 after 3 s, 6 to 2 after 300 ms, and 10 to
 * 11 after 3 s, which falls to the default sync. The dialog from step 4 runs step 7 from its OK
 * button.
 */
package app.ota2;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.util.Arrays;

import app.bridge2.DispatchAdapter;
import app.usb.window.DelegateAdapter;
import app.log.Logger2;

/**
 * Each instance carries one fixed kind and does one step per run. The views built in step 4 and
 * the dismiss in step 7 must run on the activity's UI thread, as Android requires.
 */
public final class UpgradeTask implements Runnable {
    public final int kind;
    public final UsbOtaUpgrader owner;

    public UpgradeTask(UsbOtaUpgrader usbOtaUpgrader, int kind) {
        this.kind = kind;
        this.owner = usbOtaUpgrader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String message;
        int step = this.kind;
        UsbOtaUpgrader usbOtaUpgrader = this.owner;
        switch (step) {
            case 0:
                // Kind 0 polls the IN endpoint once per run. firstCount counts polls so idle
                // logging can be throttled.
                int readCount = usbOtaUpgrader.firstCount + 1;
                usbOtaUpgrader.firstCount = readCount;
                // A read needs both the connection and the IN endpoint. Without them the poll is
                // only counted, and it may be logged.
                if (usbOtaUpgrader.connection != null && usbOtaUpgrader.inEndpoint != null) {
                    int maxPacketSize = usbOtaUpgrader.inEndpoint.getMaxPacketSize();
                    byte[] buffer = new byte[maxPacketSize];
                    // bulkTransfer blocks for up to 200 ms and returns the number of bytes read,
                    // or a negative value on failure or timeout. Zero or less is treated as no
                    // data.
                    int bulkTransfer = usbOtaUpgrader.connection.bulkTransfer(usbOtaUpgrader.inEndpoint, buffer, maxPacketSize, 200);
                    if (bulkTransfer <= 0) {
                        // firstCount % 500 == 1 logs polls 1, 501, 1001 and so on, so an idle
                        // device writes one line per 500 polls. Both branches return without
                        // further work.
                        if (usbOtaUpgrader.firstCount % 500 == 1) {
                            Logger2.debug("QccOtaLib", "readHidData: #" + usbOtaUpgrader.firstCount + " 无数据(result=" + bulkTransfer + "), 已收到数据: " + usbOtaUpgrader.secondCount + " 次, status=" + usbOtaUpgrader.status + ", connected=" + usbOtaUpgrader.connected);
                            return;
                        }
                        return;
                    }
                    // secondCount counts non-empty packets received and is shown in the idle log
                    // line.
                    usbOtaUpgrader.secondCount++;
                    // The copy is trimmed to the received length, so later code never sees the
                    // unused tail of the buffer.
                    byte[] data = Arrays.copyOf(buffer, bulkTransfer);
                    Logger2.debug("QccOtaLib", "readHidData: #" + usbOtaUpgrader.firstCount + " 收到数据, len=" + bulkTransfer + "/" + maxPacketSize + ", hex=" + HexUtils.toHex(data));
                    // The first byte is the report id. Only report 6 counts as an upgrade reply,
                    // and other ids are logged and dropped.
                    int reportId = data[0] & 255;
                    if (reportId != 6) {
                        Logger2.debug("QccOtaLib", "readHidData: 忽略非升级回复 reportId=0x" + Integer.toHexString(reportId));
                        return;
                    } else if (usbOtaUpgrader.upgrading) {
                        // Any Throwable from handleResponse is logged and turned into
                        // reportError(162), so it does not propagate out of run.
                        try {
                            usbOtaUpgrader.handleResponse(data);
                            return;
                        } catch (Throwable t) {
                            Logger2.errorWithCause("QccOtaLib", "readHidData: 处理升级回复异常 " + t, t);
                            usbOtaUpgrader.reportError(162);
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (readCount % 500 == 1) {
                    Logger2.debug("QccOtaLib", "readHidData: #" + usbOtaUpgrader.firstCount + " connection=" + (usbOtaUpgrader.connection != null) + " inEp=" + (usbOtaUpgrader.inEndpoint != null) + " (跳过)");
                    return;
                } else {
                    return;
                }
            case 1:
                // Opcode 55 becomes command 22 in a report 5 frame with no payload.
                Logger2.debug("QccOtaLib", "upgradeRequestValidation: ");
                usbOtaUpgrader.sendReport(HidFrames.buildFrame(5, 55, null));
                return;
            case 2:
                // The flag is cleared before sendSync runs, so anything sendSync triggers already
                // sees it false.
                usbOtaUpgrader.resyncQueued = false;
                usbOtaUpgrader.sendSync();
                return;
            case 3:
                // This sends the same frame as DelayedStep kind 0 (command 7). The follow-up here
                // waits 3 s and goes through step 5, which syncs only while status is 3 or less.
                usbOtaUpgrader.sendReport(HidFrames.buildFrame(5, 40, null));
                usbOtaUpgrader.postDelayed(3000L, new UpgradeTask(usbOtaUpgrader, 5));
                return;
            case 4:
                // The text is chosen by locale. The same message either updates an existing dialog
                // or seeds a new one.
                message = usbOtaUpgrader.isChineseLocale() ? "USB将重启。稍后重新授权以完成升级。" : "The USB will reboot. Re-authorize later to finish the upgrade.";
                Context context = usbOtaUpgrader.activity;
                // If a dialog already exists, only its text changes. It is still shown again below
                // and the wake lock is acquired again.
                if (usbOtaUpgrader.dialog != null) {
                    TextView textView = usbOtaUpgrader.statusView;
                    if (textView != null) {
                        textView.setText(message);
                    }
                } else {
                    // The corner radii are scaled by display density directly, and other sizes go
                    // through dpToPx, so the panel keeps its proportions across screens.
                    float density = context.getResources().getDisplayMetrics().density;
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(-15066598);
                    gradientDrawable.setCornerRadius(8.0f * density);
                    GradientDrawable gradientDrawable2 = new GradientDrawable();
                    gradientDrawable2.setColor(-2490311);
                    gradientDrawable2.setCornerRadius(17.0f * density);
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setBackground(gradientDrawable);
                    linearLayout.setPadding(0, usbOtaUpgrader.dpToPx(13), 0, usbOtaUpgrader.dpToPx(22));
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(usbOtaUpgrader.dpToPx(281), ViewGroup.LayoutParams.WRAP_CONTENT));
                    // statusView is kept on the owner so that a later run of step 4 can change the
                    // text without rebuilding the dialog.
                    usbOtaUpgrader.statusView = new TextView(context);
                    usbOtaUpgrader.statusView.setText(message);
                    usbOtaUpgrader.statusView.setTextColor(Color.WHITE);
                    usbOtaUpgrader.statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                    usbOtaUpgrader.statusView.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = usbOtaUpgrader.dpToPx(8);
                    layoutParams.leftMargin = usbOtaUpgrader.dpToPx(17);
                    layoutParams.rightMargin = usbOtaUpgrader.dpToPx(17);
                    usbOtaUpgrader.statusView.setLayoutParams(layoutParams);
                    linearLayout.addView(usbOtaUpgrader.statusView);
                    TextView textView2 = new TextView(context);
                    textView2.setText(usbOtaUpgrader.isChineseLocale() ? "确认" : "OK");
                    textView2.setTextColor(Color.WHITE);
                    textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    textView2.setGravity(Gravity.CENTER);
                    textView2.setBackground(gradientDrawable2);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(usbOtaUpgrader.dpToPx(116), usbOtaUpgrader.dpToPx(30));
                    layoutParams2.topMargin = usbOtaUpgrader.dpToPx(20);
                    layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                    textView2.setLayoutParams(layoutParams2);
                    // The OK button runs step 7 synchronously, which dismisses the dialog and
                    // clears dialog and statusView.
                    textView2.setOnClickListener(v -> new UpgradeTask(usbOtaUpgrader, 7).run());
                    linearLayout.addView(textView2);
                    FrameLayout frameLayout = new FrameLayout(context);
                    FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(usbOtaUpgrader.dpToPx(281), ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams3.gravity = Gravity.CENTER;
                    frameLayout.addView(linearLayout, layoutParams3);
                    // With setCancelable(false), back presses and outside taps do not close the
                    // dialog, so the OK button is its own way to close.
                    usbOtaUpgrader.dialog = new Dialog(context);
                    usbOtaUpgrader.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    usbOtaUpgrader.dialog.setCancelable(false);
                    usbOtaUpgrader.dialog.setContentView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    Window window = usbOtaUpgrader.dialog.getWindow();
                    if (window != null) {
                        // A transparent window background leaves only the rounded panel visible.
                        // The window fills the screen with a 0.54 dim behind the panel.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        window.setDimAmount(0.54f);
                    }
                    // The wake lock is created only when the dialog is first built. If no
                    // PowerManager is returned, wakeLock is left unchanged and the acquire below
                    // is skipped while it is null.
                    PowerManager powerManager = (PowerManager) usbOtaUpgrader.activity.getSystemService(Context.POWER_SERVICE);
                    if (powerManager != null) {
                        // Keeps the screen on.
                        usbOtaUpgrader.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OtaWakeLock");
                    }
                }
                // The lock is acquired on every run of step 4 with a 600000 ms (10 minute)
                // timeout, so it lapses even if nothing releases it.
                if (usbOtaUpgrader.wakeLock != null) {
                    usbOtaUpgrader.wakeLock.acquire(600000L);
                }
                // dialog is non-null here, because it either already existed or was just built
                // above.
                usbOtaUpgrader.dialog.show();
                return;
            case 5:
                // Sync is sent only while status is 3 or less. Later states just log and skip, so
                // a stale delayed step 5 does nothing once the flow has moved on.
                if (usbOtaUpgrader.status <= 3) {
                    Logger2.debug("QccOtaLib", "scheduleHandshakeSync: status=" + usbOtaUpgrader.status + " → upgradeSync");
                    usbOtaUpgrader.sendSync();
                    return;
                }
                Logger2.debug("QccOtaLib", "scheduleHandshakeSync: 已过握手阶段 status=" + usbOtaUpgrader.status + "，跳过延时 SYNC");
                return;
            case 6:
                // Connects first and then sends a sync 300 ms later through step 2, which also
                // clears resyncQueued.
                usbOtaUpgrader.connectionRequest();
                usbOtaUpgrader.postDelayed(300L, new UpgradeTask(usbOtaUpgrader, 2));
                return;
            case 7:
                // The dialog is dismissed only while it is showing. A dialog that exists but is
                // hidden keeps its fields, so step 4 reuses it. Errors from dismiss are logged,
                // and the fields are still cleared.
                UsbOtaUpgrader usbOtaUpgrader2 = this.owner;
                Dialog dialog = usbOtaUpgrader2.dialog;
                if (dialog != null && dialog.isShowing()) {
                    try {
                        usbOtaUpgrader2.dialog.dismiss();
                    } catch (Exception e) {
                        Logger2.error("QccOtaLib", "Error dismissing dialog: " + e.getMessage());
                    }
                    usbOtaUpgrader2.dialog = null;
                    usbOtaUpgrader2.statusView = null;
                    return;
                }
                return;
            case 8:
                // Reports "success" to the adapter's target, which is cast to DelegateAdapter. A
                // target of any other type throws ClassCastException, and a null adapter skips the
                // report.
                DispatchAdapter dispatchAdapter = usbOtaUpgrader.adapter;
                if (dispatchAdapter != null) {
                    DelegateAdapter.postProgress((DelegateAdapter) dispatchAdapter.target, "success", null);
                    return;
                }
                return;
            case 9:
                // Same as step 8 but reports "preparing".
                DispatchAdapter dispatchAdapter2 = usbOtaUpgrader.adapter;
                if (dispatchAdapter2 != null) {
                    DelegateAdapter.postProgress((DelegateAdapter) dispatchAdapter2.target, "preparing", null);
                    return;
                }
                return;
            case 10:
                // A connection is requested only when not connected. The 3 s follow-up is posted
                // either way, and kind 11 reaches the default sync.
                if (!usbOtaUpgrader.connected) {
                    usbOtaUpgrader.connectionRequest();
                }
                usbOtaUpgrader.postDelayed(3000L, new UpgradeTask(usbOtaUpgrader, 11));
                return;
            default:
                // Every kind not listed above, including 11, only sends a sync.
                usbOtaUpgrader.sendSync();
                return;
        }
    }
}

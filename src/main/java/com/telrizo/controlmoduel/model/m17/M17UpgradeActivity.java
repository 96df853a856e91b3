/*
 * Runs a firmware upgrade on the Bluetooth device passed in the launch intent. onCreate reads that
 * device, wires the back and confirm buttons and finds the progress views. A file picked under
 * request code 153 comes back as a path, which becomes a file Uri. That Uri, the device and a
 * lazily built OtaViewModel with its observers start the upgrade. Message 16 on the handler
 * redraws the status text in a loop until showUpgradeResult clears the handler queue and writes
 * the outcome. onDestroy clears the same queue so no queued redraw runs after the activity is
 * gone.
 */
package com.telrizo.controlmoduel.model.m17;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

import clickaction.ButtonClickAction;
import com.telrizo.controlmoduel.views.CommonDialog;
import listener.RestoreDialogCancelListener;
import ota.OtaViewModel;
import scan.ScanThrottle;
import upgrade.UpgradeEventObserver;
import upgrade.UpgradeObserver;

import java.io.File;
import java.util.Objects;

public class M17UpgradeActivity extends BaseAppCompatActivity {

    public CommonDialog upgradeHelper;
    public TextView confirmView;
    public TextView titleView;
    public TextView messageView;
    public SeekBar progressBar;
    public OtaViewModel viewModel;
    public boolean upgradeSuccess = false;
    public StringBuilder messageBuilder;
    /**
     * Set only when both the picked file's Uri and the device are non-null, right before the
     * upgrade starts.
     */
    public Uri firmwareUri;
    public PowerManager.WakeLock wakeLock;
    public BluetoothDevice device;
    public static final int defaultValue = 0x00;
    /**
     * Cycles 0, 1, 2 and sets the dot count to dotCount + 1; with dotCount at 2 three dots are
     * drawn, it goes up to 3 and is reset to 0.
     */
    public int dotCount = 0;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_m17_upgrade;
    }

    /**
     * Built with the Callback constructor, so messages run on the looper of the thread that
     * creates the activity; returning false lets the Handler's own handleMessage, which does
     * nothing by default, also run.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 16: {
                    // Redraws the progress text with one to three trailing dots every 500 ms
                    StringBuilder dot = new StringBuilder(getString(R.string.ota_upgrading_new));
                    for (int i = 0; i < dotCount + 1; i++) {
                        dot.append(".");
                    }
                    dot.append(getString(R.string.utws5_ota_estimated));
                    setStatusText(dot.toString());
                    dotCount++;
                    if (dotCount == 3) {
                        dotCount = 0;
                    }
                    // Each redraw queues the next one, so the loop only stops when the queue is
                    // cleared in showUpgradeResult or onDestroy.
                    handler.sendEmptyMessageDelayed(16, 500);
                }
                break;
            }
            return false;
        }
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 原生蓝牙设备Bundle传入
        device = getIntent().getParcelableExtra("device");
        findViewById(R.id.ib_devices_previous).setOnClickListener(new RestoreDialogCancelListener(14, this));
        findViewById(R.id.btn_confirm).setOnClickListener(new ButtonClickAction(8, this));
        messageView = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.sb_progress);
    }

    @Override
    public final void onDestroy() {
        // Pending redraws and the delayed task posted in onActivityResult are dropped before the
        // views are torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 153:{
                // Returning with no data or no "file" extra leaves any earlier upgrade state as it
                // was.
                if(data == null){
                    return;
                }
                String path = data.getStringExtra("file");
                if (path == null) {
                    return;
                }
                File file = new File(path);
                Uri uri = Uri.fromFile(file);
                if (uri != null && device != null) {
                    firmwareUri = uri;
                    Objects.toString(firmwareUri);
                    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    if (pm != null) {
                        // Without the power service, wakeLock keeps its earlier value, which is
                        // null on the first pick.
                        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OtaWakeLock");
                    }
                    // The view model and its five observers are bound only once, so picking a file
                    // again does not register duplicate observers.
                    if (viewModel == null) {
                        viewModel = new ViewModelProvider(this).get(OtaViewModel.class);
                        viewModel.bindObservers(this, new UpgradeObserver(this, 0), new UpgradeEventObserver(this, 0),
                                new UpgradeObserver(this, 1), new UpgradeEventObserver(this, 1),
                                new UpgradeObserver(this, 2));
                    }
                    // Posted on the same handler, so a result that arrives within 500 ms clears it
                    // before it runs.
                    handler.postDelayed(new ScanThrottle(17, this), 500);
                    viewModel.upgrade(this, device, firmwareUri);
                }
            }
        }
    }

    // OTA结果窗口
    public final void showUpgradeResult(Boolean result) {
        handler.removeCallbacksAndMessages(null);   // the "upgrading" dots (and their pending start) would overwrite the result
        // result is unboxed here, so a null Boolean throws NullPointerException.
        if (result) {
            upgradeSuccess = true;
            setStatusText(getString(R.string.ota_upgrade_success));
            String[] btnMessages = { getString(R.string.ok) };
            // Only success relabels the confirm button; on failure it keeps its text.
            if(confirmView != null){
                confirmView.setText(btnMessages[0]);
            }
        }else {
            upgradeSuccess = false;
            setStatusText(getString(R.string.ota_upgrade_fail));
        }
    }

    /**
     * Before onCreate has found messageView this is a no-op.
     */
    public final void setStatusText(String status) {
        if (messageView != null) {
            messageView.setText(status);
        }
    }
}

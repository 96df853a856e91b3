/*
 * Lets the user pick a firmware file and run an over-the-air upgrade on a Bluetooth device through
 * OtaModel. The device, a transport value and a BLE flag come from intent extras. A Handler
 * registered with CommMSGController's outbox receives message codes that drive the model: setting
 * up a reconnect listener, starting the upgrade once ready, and passing on received bytes. Model
 * callbacks add numbered lines to a scrolling log and show progress. The handler is added in
 * onCreate and removed in onDestroy, after the model's service is closed.
 */
package com.telrizo.controlmoduel.ota;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.utwsControl.BleController;

import java.text.DecimalFormat;

public class OtaUpgradeActivity extends BaseAppCompatActivity implements View.OnClickListener, Handler.Callback {
    public static final String DEVICE = "device";
    public static final String TRANSPORT = "transport";
    public static final String ONBLE = "onble";
    private static final String TAG = "OtaUpgradeActivity";
    private static final int REQUEST_CODE_DOCUMENT = 0x99;

    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat();
    private TextView tv_ota_choose, tv_info, tv_progress;
    private BluetoothDevice mDevice;
    /**
     * Holds the whole log text; mIndex numbers each entry starting from 0.
     */
    private StringBuffer sb = new StringBuffer();
    private int mIndex = 0;
    private OtaModel mModel;
    /**
     * Decides whether an upgrade first disconnects BleController.
     */
    private boolean isOnBle = false;
    private Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDevice = getIntent().getParcelableExtra(DEVICE);
        // Defaults to 1 when the extra is absent and is passed unchanged to OtaModel.
        int transport = getIntent().getIntExtra(TRANSPORT, 1);
        isOnBle = getIntent().getBooleanExtra(ONBLE, false);
        initViews();

        mHandler = new Handler(this);
        // handleMessage checks mModel for null before using it.
        CommMSGController.getmInstance().addOutBoxHandler(mHandler);
        //初始化OtaModel
        mModel = new OtaModel(this, transport, mCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mModel.closeService();
        CommMSGController.getmInstance().removeOutBoxHandler(mHandler);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ota;
    }

    private void initViews() {
        TextView tv_device_name = findViewById(R.id.tv_device_name);
        // The device extra may be missing, so a placeholder name is shown.
        if (mDevice != null) {
            tv_device_name.setText(mDevice.getName());
        } else tv_device_name.setText("Finding!");
        tv_ota_choose = findViewById(R.id.tv_ota_choose);
        tv_info = findViewById(R.id.tv_info);
        tv_info.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_progress = findViewById(R.id.tv_progress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DOCUMENT) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // The resolved path is shown in tv_ota_choose, and onClick later reads that
                    // text back as the upgrade file path.
                    String path = Utils.getPath(this, uri);
                    tv_ota_choose.setText(path);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_choose) getContentFile();
        else if (v.getId() == R.id.btn_upgrade) {
            // On BLE the existing connection is dropped first, and the upgrade info is sent 500 ms
            // later on the same handler; otherwise it is sent at once.
            if (isOnBle) {
                BleController.getInstance().disconnect();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mModel.setUpgradeInfo(mDevice, tv_ota_choose.getText().toString());
                    }
                }, 500);
            } else {
                mModel.setUpgradeInfo(mDevice, tv_ota_choose.getText().toString());
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // For 262145 the model is told it is ready before upgrade() is called, so that order must
        // stay. For 393220, msg.obj is expected to be a byte array.
        switch (msg.what) {
            case 262146:
                if (mModel != null) mModel.setupReconnectListener();
                break;
            case 262145:
                if (mModel != null) {
                    mModel.onGaiaReady();
                    mModel.upgrade();
                }
                break;
            case 393220:
                if (mModel != null) {
                    byte[] data = (byte[]) msg.obj;
                    mModel.onDataFound(data);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, which does nothing for a
        // plain Handler.
        return false;
    }

    private void getContentFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // No MIME type restriction, so any content can be chosen.
        intent.setType("*/*"); //无类型限制
        //所有内容选项
        startActivityForResult(intent, REQUEST_CODE_DOCUMENT);
    }

    /**
     * Connection events and messages go to the log; progress goes to tv_progress.
     */
    private OtaModel.OtaCallback mCallback = new OtaModel.OtaCallback() {
        @Override
        public void onServiceConnecting() {
            updateInfo("ServiceConnecting");
        }

        @Override
        public void onServiceConnected() {
            updateInfo("ServiceConnected");
        }

        @Override
        public void onServiceConnectFailed() {
            updateInfo("ServiceConnectFailed");
        }

        @Override
        public void onMessage(String msg) {
            updateInfo(msg);
        }

        @Override
        public void onPercentage(double per) {
            tv_progress.setText(getStringForPercentage(per));
        }
    };

    /**
     * Scrolls once the text nears the bottom. Example: line height 40, view height 400, 12 lines
     * gives 480, which exceeds 400 - 40 - 20 = 340, so it scrolls to 480 - 400 + 40 + 20 = 140.
     */
    private void updateInfo(String content) {
        sb.append(mIndex).append(". ").append(content).append("\n");
        tv_info.setText(sb.toString());
        mIndex++;
        int line = tv_info.getLineCount();
        int height = line * tv_info.getLineHeight();
        if (height > tv_info.getHeight() - tv_info.getLineHeight() - 20) {
            tv_info.scrollTo(0, (height - tv_info.getHeight() + tv_info.getLineHeight() + 20));
        }
    }

    /**
     * Values up to 1 keep two decimals and larger ones keep one. In an English locale, 0.456 gives
     * "0.46 %" and 45.67 gives "45.7 %". The shared formatter is reconfigured on every call.
     */
    public static String getStringForPercentage(double value) {
        if (value <= 1) DECIMAL_FORMAT.setMaximumFractionDigits(2);
        else DECIMAL_FORMAT.setMaximumFractionDigits(1);
        return DECIMAL_FORMAT.format(value) + " %";
    }
}

/*
 * Lists nearby Bluetooth devices in a two-column grid and opens the control screen that matches
 * the device a connection is made to. BluetoothAdapterModel does the scanning and connecting. The
 * activity registers the model's receiver for found-device and discovery-finished broadcasts and
 * sets itself as the model's listener. It then receives item lists and connect start, finish and
 * failure callbacks, and moves each onto the UI thread. Discovery runs between onResume and
 * onPause, a reconnect is scheduled one second after creation, and a separate bond-state receiver
 * forwards pairing changes to BleController. A configuration change recreates the activity, and
 * the restarting flag stops onDestroy from running the app-wide exit.
 */
package com.telrizo.controlmoduel.bluetooth.ui;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.FiiOControlCenter;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;
import com.telrizo.controlmoduel.base.RecycleViewGridLayoutManager;
import com.telrizo.controlmoduel.bluetooth.adapter.BluetoothRecycleAdapter;
import com.telrizo.controlmoduel.bluetooth.bean.BluetoothItem;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.bluetooth.listener.BluetoothAdapterListener;
import com.telrizo.controlmoduel.bluetooth.model.BluetoothAdapterModel;
import com.telrizo.controlmoduel.bluetooth.utils.FiiOBtUtils;
import com.telrizo.controlmoduel.centercontroller.controller.CenterMSGController;
import com.telrizo.controlmoduel.helper.ToastHelper;
import com.telrizo.controlmoduel.model.bta30.ui.Bta30ControlActivity;
import com.telrizo.controlmoduel.model.btr3.BTR3NewActivity;
import com.telrizo.controlmoduel.model.btr3kcontrol.ui.Btr3kActivity;
import com.telrizo.controlmoduel.model.btr5control.ui.Btr5Activity;
import com.telrizo.controlmoduel.model.eh3control.ui.Eh3Activity;
import com.telrizo.controlmoduel.model.k9.ui.K9ControlActivity;
import com.telrizo.controlmoduel.model.lc_bt2.ui.Lc_bt2Activity;
import com.telrizo.controlmoduel.model.lcbt1.ui.Lcbt1Activity;
import com.telrizo.controlmoduel.model.q5Controller.Q5CommActivity;
import com.telrizo.controlmoduel.model.q5sController.ui.Q5sControllerActivity;
import com.telrizo.controlmoduel.model.q5sController.ui.Q5sSettingActivity;
import com.telrizo.controlmoduel.model.utwsControl.BleController;
import com.telrizo.controlmoduel.model.utwsControl.ui.UtwsControlActivity;
import com.telrizo.controlmoduel.ota.BondStateReceiver;
import com.telrizo.controlmoduel.ota.OtaUpgradeActivity;
import com.telrizo.controlmoduel.views.CommonDialog;

import java.util.List;

public class NewBluetoothAdapterActivity extends BaseAppCompatActivity implements BluetoothAdapterModel.BluetoothModelInterface, BluetoothAdapterListener, BluetoothRecycleAdapter.OnItemClickListener, Handler.Callback, BondStateReceiver.BondStateListener {
    /**
     * Key under which mHandler is registered with CenterMSGController and later unregistered; also
     * used as the log tag.
     */
    private static final String TAG = BluetoothAdapterActivity.class.getSimpleName();
    private static final boolean DEBUG = false;

    private BluetoothRecycleAdapter adapter;
    /**
     * Boolean intent extra; when true, onCreate installs a toolbar whose navigation button
     * finishes this activity.
     */
    public static final String ACTION_SHOW_BACK_KEY = "show_back_key";

    private BluetoothAdapterModel model;

    private Handler mHandler;

    private CommonDialog commonDialog;
    /**
     * Registered on the loading dialog; clearing the field on cancel makes the next
     * showLoadingDialog build a fresh dialog instead of reusing a cancelled one.
     */
    private DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            commonDialog = null;
        }
    };

    /**
     * Per-instance field, so it is true on every onCreate, including in the copy started by
     * onConfigurationChanged.
     */
    private boolean firstStart = true;
    /**
     * Set only in onConfigurationChanged; tells onDestroy that this instance is being replaced,
     * not closed.
     */
    private boolean restarting = false;
    private RelativeLayout rl_not_found;
    private TextView tv_devices;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The current intent is reused so the replacement starts with the same extras, such as
        // show_back_key.
        final Intent intent = getIntent();
        // Must be set before finish, because onDestroy reads it.
        restarting = true;
        // The first handler under TAG wins, so this one goes now and the new instance's is kept;
        // this instance's onDestroy then leaves TAG alone.
        CenterMSGController.getInstance().unregisterHandler(TAG);
        finish();
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initModel();

        final Intent intent = getIntent();
        boolean showBackkey = intent.getBooleanExtra(ACTION_SHOW_BACK_KEY, false);
        if (showBackkey) {
            initToolbar();
        }

        // The handler is built with this activity as its Callback, so every message it receives
        // goes through handleMessage.
        mHandler = new Handler(this);
        CenterMSGController.getInstance().registerHandler(TAG, mHandler);

        if (firstStart) {
            firstStart = false;
            // Waits 1000 ms after creation before asking the model to reconnect.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (model != null) {
                        model.reconnectDevice(NewBluetoothAdapterActivity.this);
                    }
                }
            }, 1000);
        }

        // Registered here and unregistered in onDestroy, so bond and pairing broadcasts reach
        // onBondStateChange for the whole life of the instance.
        registerBondReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (model != null) {
            // Scanning runs only while the activity is in the foreground; onPause cancels it.
            model.startDiscovery(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (model != null) {
            model.cancelDiscovery();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBondReceiver();
        if (mHandler != null) {
            // Drops pending messages with code 0; runnables queued with postDelayed also carry
            // code 0, so a reconnect that has not yet run is dropped too.
            mHandler.removeMessages(0);
        }
        if (model != null) {
            model.cancelDiscovery();
        }

        // On a normal close the app-wide control center exits and the handler is unregistered;
        // during a configuration restart both steps are skipped.
        if (!restarting) {
            FiiOControlCenter.exit();
            CenterMSGController.getInstance().unregisterHandler(TAG);
        }

        //注销广播接收者
        onUnBindInterface(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bt_new_adapter;
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initViews() {
        RecyclerView recyclerView = findViewById(R.id.rc_bt_adapter);
        // Lays the device items out two per row.
        recyclerView.setLayoutManager(new RecycleViewGridLayoutManager(this, 2));
        adapter = new BluetoothRecycleAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        tv_devices = findViewById(R.id.tv_device);
        // Tapping the device label opens BluetoothDevicesActivity on top of this one.
        tv_devices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewBluetoothAdapterActivity.this, BluetoothDevicesActivity.class);
                startActivity(intent);
            }
        });

        ImageButton imageButton = findViewById(R.id.ib_recycle);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新搜索
                if (!requestPermission()) {
                    return;
                }
                if (model != null) {
                    model.startDiscovery(NewBluetoothAdapterActivity.this);
                }
            }
        });

        rl_not_found = findViewById(R.id.rl_not_found);
        // Hidden at start; updateDataSource shows it only when an empty list arrives.
        setNotFoundPageHidden(true);
    }

    private void initModel() {
        // The model must exist before onBindInterface, which does nothing while model is null; the
        // filter limits its receiver to device-found and discovery-finished broadcasts.
        model = new BluetoothAdapterModel(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        onBindInterface(this, intentFilter);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only code 262145 is acted on, by having the model create a device socket; other codes
        // fall through. Returning false lets the Handler's own handleMessage run afterwards, which
        // does nothing here.
        switch (msg.what) {
            case 262145://更新设备服务
                if (model != null) {
                    model.createDeviceSocket();
                }
                break;
        }
        return false;
    }

    @Override
    public void onBindInterface(Activity activity, IntentFilter intentFilter) {
        if (model != null) {
            model.registerBtReceiver(activity, intentFilter);
            // Routes the model's item-list and connection callbacks back to this activity.
            model.setListener(this);
        }
    }

    @Override
    public void onUnBindInterface(Activity activity) {
        if (model != null) {
            // Discovery is stopped before the receiver goes, and the listener is removed before
            // the service closes.
            model.cancelDiscovery();
            model.unRegisterBtReceiver(activity);
            model.removeListener();
            model.closeService(activity);
        }
    }

    @Override
    public void onBindCommMsgHandler() {
        // Adds the same mHandler to CommMSGController's outbox handlers, so those messages also
        // reach handleMessage until onUnbindCommMsgHandler removes it.
        CommMSGController.getmInstance().addOutBoxHandler(mHandler);
    }

    @Override
    public void onUnbindCommMsgHandler() {
        CommMSGController.getmInstance().removeOutBoxHandler(mHandler);
    }

    @Override
    public void updateDataSource(final List<BluetoothItem> itemList) {
        // Moves to the UI thread because views are touched. A null list leaves the grid and the
        // not-found page unchanged; an empty list shows the not-found page; any items hide it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null || itemList == null) {
                    return;
                }
                adapter.setItemList(itemList);
                setNotFoundPageHidden(!itemList.isEmpty());
            }
        });
    }

    /**
     * Maps the model's device type to a controller screen. Types 3 to 6 also pass the device name
     * as the name extra. Type 11 opens the Q5s screen with isTc true and the BluetoothDevice as
     * the device extra. Types 8 and any value above 12 open nothing; for example, type 4 starts
     * Btr5Activity with the name attached.
     */
    public void startController(BluetoothDevice device, int deviceType) {
        Intent intent;
        String deviceName = device.getName();
        switch (deviceType) {
            case 0:
                intent = new Intent(this, Q5CommActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(this, BTR3NewActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(this, Q5sControllerActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(this, Eh3Activity.class);
                intent.putExtra("name", deviceName);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(this, Btr5Activity.class);
                intent.putExtra("name", deviceName);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(this, Btr3kActivity.class);
                intent.putExtra("name", deviceName);
                startActivity(intent);
                break;
            case 6:
                intent = new Intent(this, Lc_bt2Activity.class);
                intent.putExtra("name", deviceName);
                startActivity(intent);
                break;
            case 7:
                intent = new Intent(this, UtwsControlActivity.class);
                startActivity(intent);
                break;
            case 9:
                intent = new Intent(this, Bta30ControlActivity.class);
                startActivity(intent);
                break;
            case 10:
                intent = new Intent(this, Lcbt1Activity.class);
                startActivity(intent);
                break;
            case 11:
                // While an upgrade is flagged, nothing is opened for this type.
                if (Q5sSettingActivity.isUpgrading) {
                    return;
                }
                intent = new Intent(this, Q5sControllerActivity.class);
                intent.putExtra("isTc", true);
                intent.putExtra("device", device);
                startActivity(intent);
                break;
            case 12:
                intent = new Intent(this, K9ControlActivity.class);
                startActivity(intent);
            default:
                break;
        }

    }

    @Override
    public void onConnectStart() {
        // Shows or reuses the connecting dialog on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
            }
        });
    }

    @Override
    public void onConnectFinish(final BluetoothDevice bluetoothDevice, final int deviceType, String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses the connecting dialog first; a null device closes it and opens no
                // controller.
                if (commonDialog != null) {
                    commonDialog.cancel();
                }
                if (bluetoothDevice != null) {
                    startController(bluetoothDevice, deviceType);
                }
            }
        });
    }

    @Override
    public void onConnectFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (commonDialog != null) {
                    commonDialog.cancel();
                }
                // After closing the dialog, a short toast reports the failed connection.
                ToastHelper.getInstance().showShortToast(getString(R.string.bt_connect_failure));
            }
        });
    }

    @Override
    public void onSaveConnectedDevice(BluetoothDevice device) {
        // Nothing is written once the activity is destroyed. The device's hardware address is
        // stored under reconnectDevice in a private preferences file, and apply writes it to disk
        // asynchronously.
        if (isDestroyed()) return;
        SharedPreferences preferences = getSharedPreferences("com.telrizo.control.setupReconnectListener", Context.MODE_PRIVATE);
        preferences.edit().putString("reconnectDevice", device.getAddress()).apply();
    }

    @Override
    public void onClick(View view, int position) {
        List<BluetoothItem> itemList = model.getItemList();
        if (model == null || itemList == null) {
            return;
        }
        //获取当前点击的item对象
        BluetoothItem item = itemList.get(position);
        // The clicked position indexes the model's list, and a null entry is ignored.
        if (item == null) {
            return;
        }
        if (FiiOBtUtils.isUTWS3(item.getDevice()) || FiiOBtUtils.isFW1(item.getDevice())) {//utws3和fw1跳到ota页面使用
            // The BluetoothDevice is passed as the device extra, and no connection is made; every
            // other item is connected through the model.
            Intent intent = new Intent(NewBluetoothAdapterActivity.this, OtaUpgradeActivity.class);
            intent.putExtra("device", item.getDevice());
            startActivity(intent);
        } else {
            model.connectDevice(this, itemList.get(position));
        }
    }

    /**
     * 显示连接中弹窗
     */
    private void showLoadingDialog() {
        // An existing dialog is reused; a new one is built only after dialogCancelListener has
        // cleared the field.
        if (commonDialog == null) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(this);
            builder.cancelAble(false)
                    .layoutView(R.layout.common_dialog_connecting)
                    .loadAnimation(R.anim.load_animation)
                    .addOnCancelListener(dialogCancelListener)
                    .addOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The cancel button closes the model's service, then cancels the
                            // dialog, which in turn clears the field.
                            if (model != null) {
                                model.closeService(NewBluetoothAdapterActivity.this);
                            }
                            commonDialog.cancel();
                        }
                    });
            commonDialog = builder.build();
        }

        commonDialog.show();
        // The loading animation restarts on every show, including when a previous dialog is
        // reused.
        commonDialog.startAnimation(R.id.iv_loading);
    }


    private void setNotFoundPageHidden(boolean hidden) {
        rl_not_found.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    private boolean requestPermission() {
        // Returns true only when fine location is already granted; otherwise it asks with request
        // code 100 and returns false at once, before the user answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            return false;
        }
        return true;
    }

    /**
     * Built during construction with this activity as its BondStateListener; registered in
     * onCreate and unregistered in onDestroy.
     */
    private final BondStateReceiver mBondStateReceiver = new BondStateReceiver(this);

    private void registerBondReceiver() {
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Pairing requests are received along with bond-state changes.
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        registerReceiver(mBondStateReceiver, intentFilter);
    }

    private void unregisterBondReceiver() {
        unregisterReceiver(mBondStateReceiver);
    }

    @Override
    public void onBondStateChange(BluetoothDevice device, int state) {
        // Logs each change and forwards it to the BleController singleton.
        Log.i(TAG, "onBondStateChange device : " + device + " state >>>>>>>> " + state);
        BleController.getInstance().bondStateChange(device, state);
    }
}

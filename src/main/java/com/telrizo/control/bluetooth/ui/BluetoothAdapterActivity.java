/*
 * Lists nearby Bluetooth devices in a two-column grid, connects to one when it is tapped, and
 * answers message 262145 by sending a device-specific packet over that connection. A
 * BluetoothModel owns discovery, the device list and the connector. This activity binds the model
 * to broadcasts for found devices and finished discovery, and receives list and connection
 * callbacks through its listener interfaces. Each callback is moved onto the UI thread by a small
 * Runnable class. The activity's Handler is registered in HandlerRegistry under TAG on create; on
 * destroy it is removed, the model is unbound and any open connection is closed.
 */
package com.telrizo.control.bluetooth.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import core.device.connection.model.BluetoothDeviceInfo;
import core.device.connection.command.CommandCode;
import core.device.connection.controller.CommandController;
import core.device.connection.util.DeviceTypeUtils;
import core.device.app.bluetooth.listener.BluetoothConnectListener;
import core.device.app.bluetooth.model.BluetoothModel;
import core.device.app.bluetooth.ui.BackClickListener;
import core.device.app.bluetooth.ui.BluetoothBackListener;
import core.device.app.bluetooth.ui.CancelListener;
import core.device.app.bluetooth.ui.ConnectFailureRunnable;
import core.device.app.bluetooth.ui.ConnectFinishRunnable;
import core.device.app.bluetooth.ui.ConnectStartRunnable;
import core.device.app.bluetooth.ui.DataSourceRunnable;
import core.device.app.handler.registry.HandlerRegistry;
import core.device.app.protocol.PacketBuilder;
import com.telrizo.controlmoduel.views.CommonDialog;

import com.telrizo.control.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;
import com.telrizo.control.base.RecycleViewGridLayoutManager;
import com.telrizo.control.bluetooth.adapter.BluetoothRecycleAdapter;
import com.telrizo.control.model.btr3.BTR3NewActivity;
import com.telrizo.control.model.btr5control.ui.Btr5Activity;
import com.telrizo.control.model.eh3control.ui.Eh3Activity;
import com.telrizo.control.model.q5Controller.Q5CommActivity;
import com.telrizo.control.model.q5sController.ui.Q5sControllerActivity;

import java.util.List;

public class BluetoothAdapterActivity
        extends BaseAppCompatActivity
        implements BluetoothModel.DataListener, BluetoothConnectListener, BluetoothRecycleAdapter.OnItemClickListener, Handler.Callback {
    /**
     * Also the key for mHandler in HandlerRegistry, so registration in onCreate and removal in
     * onDestroy must use this same value.
     */
    public static final String TAG = BluetoothAdapterActivity.class.getSimpleName();
    public BluetoothRecycleAdapter adapter;
    public Handler mHandler;
    public BluetoothModel model;
    /**
     * Built on the first showLoadingDialog call and reused for every later show.
     */
    public CommonDialog commonDialog;
    public boolean firstStart = true;
    /**
     * Handed to the loading dialog's builder as its cancel listener.
     */
    public DialogInterface.OnCancelListener dialogCancelListener = new CancelListener(this);
    public RelativeLayout rl_not_found;

    /**
     * Must run before anything reads model, because onBindInterface does nothing while model is
     * still null, and onResume, onClick and handleMessage all go through this field.
     */
    private void initModel() {
        model = new BluetoothModel();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Subscribes the model to ACTION_FOUND and ACTION_DISCOVERY_FINISHED and makes this
        // activity the model's listener.
        onBindInterface(this, filter);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BluetoothBackListener(this));
    }

    private void initViews() {
        RecyclerView recyclerView = findViewById(R.id.rec);
        recyclerView.setLayoutManager(new RecycleViewGridLayoutManager(this, 2));
        adapter = new BluetoothRecycleAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        ImageButton ib_back = findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new BackClickListener(this));

        rl_not_found = findViewById(R.id.rl_not_found);
        setNotFoundPageHidden(true);
    }


    /**
     * Passing true sets GONE, so the panel takes no layout space, and false makes it VISIBLE;
     * initViews starts it hidden.
     */
    private void setNotFoundPageHidden(boolean isHidden) {
        rl_not_found.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetootch_adapter;
    }

    /**
     * The first call builds a non-cancelable dialog from the loading layout and animation, and
     * later calls reuse that instance, so builder settings here apply only once. The animation on
     * iv_loading is restarted after every show, not only after the first build.
     */
    public final void showLoadingDialog() {
        if (commonDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.cancelable = false;
            builder.setLayoutId(R.layout.default_load_dialog_layout);
            builder.animation = AnimationUtils.loadAnimation(builder.context, R.anim.dialog_load_anim);
            builder.cancelListener = dialogCancelListener;
            commonDialog = builder.build();
        }
        commonDialog.show();
        if (commonDialog.animation != null) {
            commonDialog.contentView.findViewById(R.id.iv_loading).startAnimation(commonDialog.animation);
        }
    }

    /**
     * 启动控制面板
     *
     * @param model 蓝牙设备类型
     */
    public void startController(String model) {
        // Names match exactly and case-sensitively, so "Q5s" opens Q5sControllerActivity while
        // "q5s" or any unlisted name starts nothing; a null name throws NullPointerException from
        // the string switch.
        switch (model) {
            case "BTR3":
                startActivity(new Intent(this, BTR3NewActivity.class));
                break;
            case "Q5s":
                startActivity(new Intent(this, Q5sControllerActivity.class));
                break;
            case "Q5":
                startActivity(new Intent(this, Q5CommActivity.class));
                break;
            case "EH3":
                startActivity(new Intent(this, Eh3Activity.class));
                break;
            case "BTR5":
                startActivity(new Intent(this, Btr5Activity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initModel();
        mHandler = new Handler(this);
        // The registry is created on demand, so whichever screen registers first creates the
        // shared instance.
        if (HandlerRegistry.instance == null) {
            HandlerRegistry.instance = new HandlerRegistry();
        }
        HandlerRegistry.instance.register(TAG, mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (HandlerRegistry.instance == null) {
            HandlerRegistry.instance = new HandlerRegistry();
        }
        // Removes by the same TAG key used in onCreate.
        HandlerRegistry.instance.unregister(TAG);
        // Cancels discovery, drops the receivers and the listener, and closes any open connection.
        onUnBindInterface(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only 262145 is acted on; every other what value returns false without doing anything.
        switch (msg.what) {
            case 262145:
                // Nothing is sent unless the model exists and reports a connection, because the
                // connector is read right after.
                if (model != null && model.isConnected) {
                    BluetoothDevice device = model.connector.getDevice();
                    try {
                        // Checks run in order and the first match wins, so a device that passes
                        // isTypeA is never tested against isTypeC or isTypeD. Inside that branch,
                        // isTypeB chooses between a built packet and CommandCode.DEFAULT_CODE, and
                        // each branch passes its own last argument to send.
                        if (DeviceTypeUtils.isTypeA(device)) {
                            if (DeviceTypeUtils.isTypeB(device))
                                model.connector.send(PacketBuilder.build(647, new byte[0]), true, 2);
                            else
                                model.connector.send(CommandCode.DEFAULT_CODE, true, 0);
                        } else if (DeviceTypeUtils.isTypeC(device)) {
                            model.connector.send(PacketBuilder.build(647, new byte[0]), true, 1);
                        } else if (DeviceTypeUtils.isTypeD(device)) {
                            model.connector.send(PacketBuilder.build(1044, new byte[0]), true, 4);
                        } else {
                            model.connector.send(PacketBuilder.build(1044, new byte[0]), true, 3);
                        }
                    } catch (Exception e) {
                        // A failure while sending is printed and swallowed, so it never leaves the
                        // handler.
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Returning false lets Handler's own handleMessage run too; this Handler was built only
        // with a callback, so that adds no work.
        return false;
    }

    @Override
    public void onBindCommMsgHandler() {
        // Lets CommandController deliver its messages to the same Handler that is registered in
        // HandlerRegistry.
        CommandController.getInstance().registerHandler(mHandler);
    }

    public void onBindInterface(Activity activity, IntentFilter intentFilter) {
        if (model != null) {
            model.bindInterface(activity, intentFilter);
            model.listener = this;
        }
    }

    @Override
    public void onClick(View view, int position) {
        // position indexes model.devices directly, so the adapter's rows must stay in the same
        // order as that list.
        List<BluetoothDeviceInfo> devices = model.devices;
        if (model != null && devices != null) {
            model.connect(this, devices.get(position));
        }
    }

    @Override
    public void onConnectFailure() {
        // runOnUiThread runs the runnable at once on the UI thread and posts it otherwise, so
        // these callbacks can arrive from any thread.
        runOnUiThread(new ConnectFailureRunnable(this));
    }

    @Override
    public void onConnectFinish(String deviceName) {
        runOnUiThread(new ConnectFinishRunnable(this, deviceName));
    }

    @Override
    public void onConnectStart() {
        runOnUiThread(new ConnectStartRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 设备列表为空时执行一次搜索
        if (model != null && model.devices.isEmpty()) {
            model.startDiscovery();
        }
    }

    public void onUnBindInterface(Activity activity) {
        if (model != null) {
            BluetoothAdapter adapter = model.adapter;
            // Discovery is cancelled before the broadcast receivers are removed.
            if (adapter != null && adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }

            model.unbindInterface(activity);
            model.listener = null;
            // An existing connector is taken to mean serviceConnection is bound, so the service is
            // unbound and the connector closed only in that case.
            if (model.connector != null) {
                activity.unbindService(model.serviceConnection);
                model.connector.close();
            }
        }
    }

    @Override
    public void onUnbindCommMsgHandler() {
        CommandController.getInstance().unregisterHandler(mHandler);
    }

    @Override
    public void updateDataSource(List<BluetoothDeviceInfo> mDevices) {
        // Marshalled to the UI thread like the connection callbacks above.
        runOnUiThread(new DataSourceRunnable(this, mDevices));
    }
}

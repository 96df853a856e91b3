/*
 * Provides the shared base for the device control screens. In onCreate it asks the subclass for
 * its layout and view model, wires a Handler and a ConnectionManager into that view model, then
 * lets the subclass build its views and data and registers a receiver for Bluetooth bond and
 * pairing broadcasts. The same Handler delivers periodic messages to handleMessage, which sends a
 * per-type ping frame through the connection manager's service. When the activity stops, it
 * cancels Bluetooth discovery and flags the session's background tasks as stopped. Two dispatch
 * methods map an integer device type to the matching screen, one for Bluetooth devices and one for
 * USB devices.
 */
package com.telrizo.controlmoduel.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.service.FiiODeviceCommService;
import com.telrizo.controlmoduel.model.br13.ui.Br13ControlActivity;
import com.telrizo.controlmoduel.model.bt11.ui.activity.Bt11Activity;
import com.telrizo.controlmoduel.model.bt11pro.activity.Bt11ProActivity;
import com.telrizo.controlmoduel.model.bt11usb.Bt11VerCheckActivity;
import com.telrizo.controlmoduel.model.bta30.ui.Bta30ControlActivity;
import com.telrizo.controlmoduel.model.btr11.ui.Btr11Activity;
import com.telrizo.controlmoduel.model.btr15N.ui.activity.Btr15ActivityN;
import com.telrizo.controlmoduel.model.btr3.BTR3NewActivity;
import com.telrizo.controlmoduel.model.btr3kcontrol.ui.Btr3kActivity;
import com.telrizo.controlmoduel.model.btr5control.ui.Btr5Activity;
import com.telrizo.controlmoduel.model.btr7control.ui.Btr7Activity;
import com.telrizo.controlmoduel.model.eh3control.ui.Eh3Activity;
import com.telrizo.controlmoduel.model.fp3.activity.FP3Activity;
import com.telrizo.controlmoduel.model.fw3.ui.Fw3SppActivity;
import com.telrizo.controlmoduel.model.fw5.ui.Fw5SppActivity;
import com.telrizo.controlmoduel.model.ja11.ui.Ja11Activity;
import com.telrizo.controlmoduel.model.k19.ui.activiity.K19Activity;
import com.telrizo.controlmoduel.model.k7.ui.K7ControlActivity;
import com.telrizo.controlmoduel.model.k9.ui.K9ControlActivity;
import com.telrizo.controlmoduel.model.ka1.ui.Ka1ControlActivity;
import com.telrizo.controlmoduel.model.ka11.ui.Ka11ControlActivity;
import com.telrizo.controlmoduel.model.ka13.ui.Ka13ControlActivity;
import com.telrizo.controlmoduel.model.ka15.activity.Ka15Activity;
import com.telrizo.controlmoduel.model.ka15.activity.Usb20CheckActivity;
import com.telrizo.controlmoduel.model.ka17.ui.Ka17ControlActivity;
import com.telrizo.controlmoduel.model.ka19.ui.Ka19ControlActivity;
import com.telrizo.controlmoduel.model.ka2.ui.Ka2ControlActivity;
import com.telrizo.controlmoduel.model.ka3.ui.Ka3ControlActivity;
import com.telrizo.controlmoduel.model.ka5.ui.Ka5ControlActivity;
import com.telrizo.controlmoduel.model.lc_bt2.ui.Lc_bt2Activity;
import com.telrizo.controlmoduel.model.lcbt1.ui.Lcbt1Activity;
import com.telrizo.controlmoduel.model.m17.M17UpgradeActivity;
import com.telrizo.controlmoduel.model.memory.activity.MemoryActivity;
import com.telrizo.controlmoduel.model.q11.ui.Q11ControlActivity;
import com.telrizo.controlmoduel.model.q15.ui.Q15ControlActivity;
import com.telrizo.controlmoduel.model.q5Controller.ui.Q5Activity;
import com.telrizo.controlmoduel.model.q5sController.ui.Q5sControllerActivity;
import com.telrizo.controlmoduel.model.q7.Q7ControlActivity;
import com.telrizo.controlmoduel.model.sp3N.ui.activity.Sp3ActivityN;
import com.telrizo.controlmoduel.model.tiny.activity.TinyActivity;
import com.telrizo.controlmoduel.model.universal.ui.activity.UniversalActivity;
import com.telrizo.controlmoduel.model.utws5Control.ui.Utws5SppActivity;
import com.telrizo.controlmoduel.model.utwsControl.ui.UtwsControlActivity;
import com.telrizo.controlmoduel.ota.BondStateReceiver;

import ble.BleConfig;
import protocol.ProtocolPacketBuilder;
import protocol.ProtocolPacketsH;
import h3.ConnectionManager;
import naming.DeviceNameFormatter;
import m3.DeviceSession;
import utils.DeviceUtils;
import helper.ActivityThemeHelper;
import executor.BackgroundExecutor;
import util.CommandFrames;
import common.ConnectionChecker;
import viewmodel.BaseDeviceViewModel;
import callbacks.DeviceCallback;
import com.telrizo.controlmoduel.views.CommonDialog;
import polling.PollingTask;
import manager.DeviceManager;
import task.StoppableTask;
import xc.DeviceStartTask;

import java.util.Objects;

/**
 * Generic over the subclass's view model type. Subclasses fill in four hooks, which onCreate calls
 * in a fixed order: getLayoutId, then createViewModel, then initView, then initData.
 */
public abstract class DeviceActivity<VM extends BaseDeviceViewModel> extends AppCompatActivity implements BondStateReceiver.BondStateListener,
        Handler.Callback {
    /**
     * Holds the confirm dialog while it is open. The dismiss listener resets it to null, so at
     * most one dialog instance exists at a time.
     */
    public CommonDialog dialog;
    /**
     * Created in onCreate on the main thread, so it uses the main looper. This activity is its
     * callback and is also handed to the view model.
     */
    public Handler handler;
    /**
     * Listens for bond-state and pairing broadcasts and reports them back to onBondStateChanged.
     * It is registered at the end of onCreate and unregistered in onDestroy.
     */
    public final BondStateReceiver bondStateReceiver = new BondStateReceiver(this);
    /**
     * Points to the same ConnectionManager as viewModel.connectionManager. handleMessage reads it,
     * so it must be set before any message is processed.
     */
    public ConnectionManager connection;
    /**
     * Set once in onCreate from createViewModel(). onStop and the other members read it without a
     * null check.
     */
    public VM viewModel;

    @Override
    public final void attachBaseContext(Context base) {
        // applyOverrideConfiguration must be called before resources are first read. Here it runs
        // in attachBaseContext, ahead of onCreate and setContentView, and it applies the wrapped
        // context's configuration (the app's language).
        Context wrapped = DeviceUtils.wrapContext(base);
        super.attachBaseContext(wrapped);
        final Configuration config = wrapped.getResources().getConfiguration();
        applyOverrideConfiguration(config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 and 27 only, any requested orientation is reset to unspecified before the
        // theme and layout are applied.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        ActivityThemeHelper.applyTheme(this);
        // The layout must be set before initView runs, because subclasses look up their views
        // there.
        int layoutId = getLayoutId();
        setContentView(layoutId);
        DeviceManager.getInstance().register(this);
        // The view model must exist before the handler and connection manager are stored on it.
        // createViewModel must therefore not return null.
        viewModel = createViewModel();
        handler = new Handler(this);
        viewModel.handler = handler;
        // An existing manager on the view model is reused; a new one is created only when the
        // field is still null. This keeps one manager per view model across recreations.
        viewModel.connectionManager = viewModel.connectionManager == null ?
                ConnectionManager.create(viewModel.getContext()) :
                viewModel.connectionManager;
        connection = viewModel.connectionManager;
        // initView and initData run after handler and connection are both set, so subclasses may
        // send messages or use the connection during initialisation.
        initView();
        initData();
        // The receiver is registered last, so no bond callback can reach onBondStateChanged before
        // the subclass has finished initView and initData.
        IntentFilter filter = new IntentFilter(
                BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // Context-registered receivers must pass an explicit exported flag on Android 14 and above
        // (API greater than 33). Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bondStateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(bondStateReceiver, filter);
        }
    }

    /**
     * 获取layout的id
     */
    public abstract int getLayoutId();

    /**
     * 创建ViewModel对象
     */
    public abstract VM createViewModel();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeMessages(0) drops only queued messages whose what is 0. The receiver is
        // unregistered here because it was registered in onCreate, so the two calls stay paired.
        handler.removeMessages(0);
        DeviceManager.getInstance().unregister(this);
        unregisterReceiver(bondStateReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts a new DeviceStartTask on the background executor each time the activity becomes
        // visible, passing this activity. The work stays off the main thread.
        BackgroundExecutor.execute(new DeviceStartTask(2, this));
    }

    /**
     * Final, so subclasses cannot skip this cleanup. It assumes viewModel.deviceSession and
     * viewModel.connectionManager are non-null at this point.
     */
    @Override
    public final void onStop() {
        super.onStop();
        ConnectionManager connectionManager = viewModel.connectionManager;
        // The permission check comes before isDiscovering and cancelDiscovery, because both
        // Bluetooth calls need a granted permission. A null adapter, for example on a device
        // without Bluetooth, is skipped.
        if (ConnectionChecker.hasBluetoothPermission(connectionManager.context)) {
            BluetoothAdapter adapter = connectionManager.bluetoothAdapter;
            if (adapter != null && adapter.isDiscovering()) {
                connectionManager.bluetoothAdapter.cancelDiscovery();
            }
        }
        // The tasks are not interrupted or joined here. Only their stopped field is set to true,
        // and a task that is null is skipped.
        DeviceSession session = viewModel.deviceSession;
        StoppableTask stoppableTask = session.stoppableTask;
        if (stoppableTask != null) {
            stoppableTask.stopped = true;
        }
        PollingTask pollingTask = session.pollingTask;
        if (pollingTask != null) {
            pollingTask.stopped = true;
        }
    }

    /**
     * Shows a confirm prompt. If a dialog is already held, it is shown again unchanged, so the new
     * message and callback are ignored until that dialog is dismissed.
     */
    public final void showConfirmDialog(String message, DeviceCallback callback) {
        if (dialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(DeviceActivity.this);
            builder.setTheme(R.style.default_dialog_theme);
            builder.setLayout(R.layout.common_default_layout);
            builder.cancelable = true;
            builder.setText(R.id.tv_title, message);
            // The parameter shadows the field. The lambda clears the field so that the next call
            // builds a new dialog carrying the new message and callback.
            builder.dismissListener = (dialog) -> this.dialog = null;
            // Cancel dismisses the dialog first and then calls onBackPressed, so declining leaves
            // the screen.
            builder.setOnClickListener(R.id.btn_cancel, widget -> {
                dialog.dismiss();
                onBackPressed();
            });
            // Confirm dismisses the dialog before invoking the callback. The callback therefore
            // runs after the dialog has been told to close.
            builder.setOnClickListener(R.id.btn_confirm, widget -> {
                dialog.dismiss();
                callback.onConfirm();
            });
            builder.setGravity(Gravity.CENTER);
            dialog = builder.build();
        }
        dialog.show();
    }

    /**
     * Starts the Bluetooth control screen for deviceType. Types not handled by any case leave
     * intent null, and nothing is started.
     */
    @SuppressLint("MissingPermission")
    public final void openDeviceActivity(BluetoothDevice device, int deviceType) {
        // The name is formatted for every type, but only some cases put it into the intent as
        // "name".
        String deviceName = DeviceNameFormatter.format(deviceType, device.getName());
        Intent intent = null;
        // Each case chooses the target class and only the extras that screen reads. For example,
        // types 0, 1 and 10 pass no extras. Type 21 opens K9ControlActivity with "device" and
        // "deviceType" set to 21.
        switch (deviceType) {
            case 1:
                intent = new Intent(DeviceActivity.this, BTR3NewActivity.class);
                break;
            case 4:
            case 14:
                intent = new Intent(DeviceActivity.this, Btr5Activity.class);
                intent.putExtra("name", deviceName);
                intent.putExtra("btr5_device_type", deviceType);
                break;
            case 5:
                intent = new Intent(DeviceActivity.this, Btr3kActivity.class);
                intent.putExtra("name", deviceName);
                break;
            case 6:
                intent = new Intent(DeviceActivity.this, Lc_bt2Activity.class);
                intent.putExtra("name", deviceName);
                break;
            case 0:
                intent = new Intent(DeviceActivity.this, Q5Activity.class);
                break;
            case 2:
                intent = new Intent(DeviceActivity.this, Q5sControllerActivity.class);
                intent.putExtra("device", device);
                break;
            case 13:
                intent = new Intent(DeviceActivity.this, Utws5SppActivity.class);
                intent.putExtra("device", device);
                break;
            case 10:
                intent = new Intent(DeviceActivity.this, Lcbt1Activity.class);
                break;
            case 7:
                // For type 7, the BLE connection is started here with the device before the screen
                // opens, and the screen gets no device extra.
                com.telrizo.controlmoduel.model.utwsControl.BleController.getInstance().initial(this, null).connectDevice(device, 7);
                intent = new Intent(DeviceActivity.this, UtwsControlActivity.class);
                break;
            case 11:
                intent = new Intent(DeviceActivity.this, Q5sControllerActivity.class);
                intent.putExtra("isTc", true);
                intent.putExtra("device", device);
                break;
            case 12:
            case 15:
            case 21:
            case 27:
                intent = new Intent(DeviceActivity.this, K9ControlActivity.class);
                intent.putExtra("device", device);
                intent.putExtra("deviceType", deviceType);
                break;
            case 18:
                intent = new Intent(DeviceActivity.this, Btr7Activity.class);
                intent.putExtra("name", deviceName);
                intent.putExtra("device", device);
                break;
            case 3:
                intent = new Intent(DeviceActivity.this, Eh3Activity.class);
                intent.putExtra("name", deviceName);
                break;
            case 16:
                // Type 16 builds its own intent, starts it and returns, so it skips the shared
                // start at the end of the method.
                Intent intent2 = new Intent(DeviceActivity.this, M17UpgradeActivity.class);
                intent2.putExtra("device", device);
                startActivity(intent2);
                return;
            case 20:
                intent = new Intent(DeviceActivity.this, Q7ControlActivity.class);
                intent.putExtra("device", device);
                intent.putExtra("deviceType", deviceType);
                break;
            case 19:
                intent = new Intent(DeviceActivity.this, Fw5SppActivity.class);
                intent.putExtra("device", device);
                break;
            case 24:
                intent = new Intent(DeviceActivity.this, Btr15ActivityN.class);
                intent.putExtra("device", device);
                break;
            case 22:
                intent = new Intent(DeviceActivity.this, K7ControlActivity.class);
                intent.putExtra("device", device);
                break;
            case 31:
            case 32:
            case 34:
            case 35:
            case 38:
            case 39:
            case 40:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 48:
                // Thirteen device types share one generic screen. The "deviceType" extra tells
                // that screen which model it is driving.
                intent = new Intent(DeviceActivity.this, UniversalActivity.class);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("device", device);
                break;
            case 25:
                intent = new Intent(DeviceActivity.this, Br13ControlActivity.class);
                intent.putExtra("device", device);
                break;
            case 26:
                intent = new Intent(DeviceActivity.this, Q15ControlActivity.class);
                intent.putExtra("device", device);
                break;
            case 30:
                intent = new Intent(DeviceActivity.this, Bt11Activity.class);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("device", device);
                break;
            case 9:
            case 17:
                intent = new Intent(DeviceActivity.this, Bta30ControlActivity.class);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("device", device);
                break;
            case 23:
                intent = new Intent(DeviceActivity.this, Fw3SppActivity.class);
                intent.putExtra("device", device);
                break;
            case 33:
                intent = new Intent(DeviceActivity.this, Btr11Activity.class);
                intent.putExtra("device", device);
                break;
            case 28:
                intent = new Intent(DeviceActivity.this, Sp3ActivityN.class);
                intent.putExtra("device", device);
                break;
            case 29:
                intent = new Intent(DeviceActivity.this, K19Activity.class);
                intent.putExtra("device", device);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * USB counterpart of openDeviceActivity. Here every chosen screen receives the UsbDevice as
     * the "device" extra, which is added after the switch.
     */
    public final void openUsbDeviceActivity(UsbDevice device, int deviceType) {
        Intent intent = null;
        switch (deviceType) {
            case 102:
                intent = new Intent(DeviceActivity.this, Ka1ControlActivity.class);
                break;
            case 103:
                intent = new Intent(DeviceActivity.this, Ka2ControlActivity.class);
                break;
            case 101:
                intent = new Intent(DeviceActivity.this, Ka3ControlActivity.class);
                break;
            case 105:
                intent = new Intent(DeviceActivity.this, Ka5ControlActivity.class);
                break;
            case 107:
                intent = new Intent(DeviceActivity.this, Ka11ControlActivity.class);
                break;
            case 109:
                intent = new Intent(DeviceActivity.this, Ja11Activity.class);
                break;
            case 106:
                intent = new Intent(DeviceActivity.this, Ka13ControlActivity.class);
                break;
            case 108:
                intent = new Intent(DeviceActivity.this, Ka17ControlActivity.class);
                break;
            case 110:
                intent = new Intent(DeviceActivity.this, Ka15Activity.class);
                // The literal is on the left, so a null product name simply keeps Ka15Activity.
                // Only the exact name "USB20" switches the target to Usb20CheckActivity.
                if ("USB20".equals(device.getProductName())) {
                    intent = new Intent(DeviceActivity.this, Usb20CheckActivity.class);
                }
                break;
            case 104:
                intent = new Intent(DeviceActivity.this, Q11ControlActivity.class);
                break;
            case 113:
                intent = new Intent(DeviceActivity.this, Ka19ControlActivity.class);
                break;
            case 115:
            case 117:
            case 118:
                intent = new Intent(DeviceActivity.this, TinyActivity.class);
                intent.putExtra("deviceType", deviceType);
                break;
            case 111:
            case 112:
            case 119:
                intent = new Intent(DeviceActivity.this, FP3Activity.class);
                intent.putExtra("deviceType", deviceType);
                break;
            case 114:
                intent = new Intent(DeviceActivity.this, MemoryActivity.class);
                break;
            // Types 30 and 41 also appear in this USB switch. Type 30 maps to a different screen
            // here than in openDeviceActivity.
            case 30:
                intent = new Intent(DeviceActivity.this, Bt11VerCheckActivity.class);
                break;
            case 41:
                intent = new Intent(DeviceActivity.this, Bt11ProActivity.class);
                break;
        }
        // Only an unmatched type leaves intent null. Adding the extra here avoids repeating it in
        // every case.
        if (intent != null) {
            intent.putExtra("device", device);
            startActivity(intent);
        }
    }

    /**
     * Resumes a pending connection once pairing completes. If any one of the conditions below
     * fails, the broadcast is ignored.
     */
    @Override
    public final void onBondStateChanged(BluetoothDevice device, int state) {
        Objects.toString(device);
        BleConfig bleConfig = BleConfig.getInstance();
        // All three must hold: a connected device is recorded, the broadcast's address matches
        // that device's address, and the new bond state is BOND_BONDED.
        if (bleConfig.connectedDevice != null
                && device.getAddress().equals(bleConfig.connectedDevice.getDevice().getAddress())
                && (state == BluetoothDevice.BOND_BONDED)) {
            // The connection is retried only while the config is still in the connecting state,
            // using the stored device and listener.
            if (bleConfig.state == BluetoothProfile.STATE_CONNECTING) {
                bleConfig.connect(bleConfig.connectedDevice, bleConfig.listener);
            }
        }
    }

    /**
     * Handles messages delivered to the handler created in onCreate. Only one message code
     * triggers any work.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        // periodic keep-alive: send the ping command matching the connected device type
        if (msg.what == 262145) {
            // Nothing is sent if the connection is still null. If it is set, its service is
            // assumed to be non-null.
            ConnectionManager cm = this.connection;
            if (cm != null) {
                FiiODeviceCommService service = cm.service;
                BluetoothDevice device = service.device;
                boolean unknownDevice;
                int deviceType;

                // Both flags are read once from the service. The device type then decides which
                // frame builder and command code are used.
                unknownDevice = service.unknownDevice;
                deviceType = service.deviceType;

                Objects.toString(device);
                try {
                    // A device flagged as unknown gets a fixed frame, sent with type -1, whatever
                    // deviceType holds.
                    if (unknownDevice) {
                        cm.service.sendBytes(-1, true, CommandFrames.build(1048, new byte[0]));
                    } else {
                        // Every frame is built with an empty payload. For example, type 14 sends
                        // CommandFrames.build(1044, empty) with type 14. Types not listed send
                        // nothing on this message.
                        switch (deviceType) {
                            case 0:
                                cm.service.sendBytes(deviceType, true, ProtocolPacketsH.build(1, new byte[0]));
                                break;
                            case 1:
                            case 2:
                            case 11:
                                cm.service.sendBytes(deviceType, true, CommandFrames.build(647, new byte[0]));
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 10:
                            case 14:
                                cm.service.sendBytes(deviceType, true, CommandFrames.build(1044, new byte[0]));
                                break;
                            case 13:
                            case 19:
                            case 25:
                            case 32:
                                cm.service.sendBytes(deviceType, true, CommandFrames.build(5, new byte[0]));
                                break;
                            case 18:
                            case 22:
                            case 24:
                            case 28:
                            case 29:
                            case 31:
                            case 38:
                                cm.service.sendBytes(deviceType, true, ProtocolPacketBuilder.build(1, new byte[0]));
                                break;
                            case 23:
                                cm.service.sendBytes(deviceType, true, ProtocolPacketBuilder.build(3, new byte[0]));
                                break;
                            case 35:
                            case 46:
                                cm.service.sendBytes(deviceType, true, ProtocolPacketBuilder.buildOpt(3, new byte[0]));
                                break;
                            case 40:
                                cm.service.sendBytes(deviceType, true, ProtocolPacketBuilder.buildOpt(1, new byte[0]));
                                break;
                        }
                    }
                } catch (Exception e) {
                    // A failed send is only logged, so an error in one ping does not escape the
                    // handler callback.
                    e.printStackTrace();
                }
            }
        }
        // Returning false also passes the message on to the Handler's own handleMessage. The
        // Handler here is built with only this callback.
        return false;
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Starts the activity again with its own intent, so the screen is rebuilt with the same
        // extras. This instance is not finished here.
        startActivity(getIntent());
    }
}

/*
 * Shows a device search screen. While a scan animation plays, the view model looks for devices and
 * sends back the list it finds, which appears in a grid the user can tap to connect. Below it sit
 * three fixed catalogs (amplifiers, decoders, earphones), and a tapped tile is mapped to a numeric
 * device type that the view model tries to connect to directly. The view model reports loading
 * state, connection failure, list changes and finished Bluetooth or USB connections through the
 * callbacks registered in subscribeUI; a finished connection opens the matching controller and
 * closes this screen. If nothing arrives within six seconds of the animation starting, a not-found
 * panel replaces the scan view.
 */
package com.telrizo.controlmoduel.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.adapter.DeviceAdapter;
import com.telrizo.controlmoduel.adapter.ScanDeviceAdapter;
import com.telrizo.controlmoduel.base.RecycleViewGridLayoutManager;
import com.telrizo.controlmoduel.bean.DeviceItem;
import com.telrizo.controlmoduel.centercontroller.controller.CenterMSGController;
import com.telrizo.controlmoduel.utils.MaliciousUtils;
import com.telrizo.controlmoduel.viewmodel.ScanViewModel;
import com.telrizo.controlmoduel.views.CommonDialog;
import com.telrizo.controlmoduel.views.RecycleGridDivider;

import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends DeviceActivity<ScanViewModel>
        implements ScanDeviceAdapter.OnScanItemClickListener, DeviceAdapter.OnDeviceClickListener {
    private static final String TAG = "ScanActivity";
    /**
     * Each name array runs parallel to the image array of the same kind, so entry i of
     * AMPLIFIER_NAMES is drawn with AMPLIFIER_IMAGES[i]. Both must keep the same length and order,
     * and the position switches in onDeviceClick rely on that order too. The trailing empty-name,
     * zero-image entries fall to the default case there, so tapping them starts no connection.
     */
    private static final String[] AMPLIFIER_NAMES = new String[]{"FiiO BTR3", "FiiO BTR3K",
            "FiiO BTR5", "FiiO BTR5 2021", "FiiO LC-BT1", "FiiO LC-BT2", "FiiO UTWS3", "FiiO UTWS5", ""};
    private static final String[] DECODERS_NAMES = new String[]{"FiiO K9 Pro", "FiiO K9 Pro ESS", "FiiO BTA30",
            "FiiO BTA30 Pro", "FiiO Q5", "FiiO Q5s", "FiiO Q5s-TC", "FiiO KA3", ""};

    private static final String[] EARPHONES_NAME = new String[]{"FiiO EH3 NC","",""};
    private static final int[] AMPLIFIER_IMAGES = new int[]{R.drawable.img_adapter_btr3, R.drawable.img_adapter_btr3, R.drawable.img_adapter_btr5, R.drawable.img_adapter_btr5, R.drawable.icon_list_lcbt1,
            R.drawable.img_list_lcbt2, R.drawable.img_adapter_utws3, R.drawable.img_utws5, 0};
    private static final int[] DECODERS_IMAGES = new int[]{R.drawable.img_k9pro, R.drawable.img_k9pro, R.drawable.img_list_bta30,
            R.drawable.img_list_bta30, R.drawable.img_adapter_q5, R.drawable.img_adapter_q5s, R.drawable.img_adapter_q5s, R.drawable.img_ka3, 0};
    private static final int[] EARPHONES_IMAGES = new int[]{R.drawable.img_adapter_eh3, 0, 0};

    /**
     * Passed to each DeviceAdapter and compared with the parent argument in onDeviceClick to tell
     * which catalog was tapped.
     */
    private static final int AMPLIFIER_INDEX = 1;
    private static final int DECODERS_INDEX = 2;
    private static final int EARPHONES_INDEX = 3;

    private ImageButton ib_devices_previous;
    private ImageButton ib_refresh;
    private LinearLayout ll_not_found;
    private FrameLayout fl_scan_view;

    private ImageView iv_scan_1;
    private ImageView iv_scan_2;
    private ImageView iv_scan_3;
    private TextView tv_tip_add_manual;

    private RecyclerView rv_scan_devices;
    private RecyclerView rv_devices_amplifier;
    private RecyclerView rv_devices_decoder;
    private RecyclerView rv_devices_earphone;

    /**
     * Backing list shared with scanDeviceAdapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading this same list object.
     */
    private List<DeviceItem<?>> mScanItemList;
    private ScanDeviceAdapter scanDeviceAdapter;

    private DeviceAdapter amplifiersAdapter;
    private DeviceAdapter decoderAdapter;
    private DeviceAdapter earphoneAdapter;

    /**
     * Each scan image gets its own Animation instance, all loaded from the same anim_scan
     * resource.
     */
    private Animation animation1;
    private Animation animation2;
    private Animation animation3;

    // 保存点击尝试连接设备的类型, 尝试连接失败后显示提示界面
    private boolean isTryConnectDevice = false;
    /**
     * Holds -1 when the last tap matched no known model; otherwise it is the value sent to
     * ConnectTipActivity under "device".
     */
    private int tryConnectDeviceType = -1;
    /**
     * Set after the first release so the later call from onDestroy, which follows onPause while
     * finishing, does nothing.
     */
    private boolean isReleaseSource = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered under TAG here and unregistered under the same key in release.
        CenterMSGController.getInstance().registerHandler(TAG, mHandler);

        animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scan);
        animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scan);
        animation3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scan);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The scan animation runs only when requestPermission returns true and the Bluetooth
        // adapter is enabled. Otherwise the not-found panel shows at once and no timeout is
        // posted.
        if (requestPermission() && bluetoothModel.getBtAdapter().isEnabled()) {
            startAnimation();
        } else {
            fl_scan_view.setVisibility(View.GONE);
            ll_not_found.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void subscribeUI() {
        // The five callbacks are passed by position: loading state, connect failure, found-list
        // change, Bluetooth connection done, USB connection done. Reordering them would route each
        // event to the wrong handler.
        mViewModel.setScanObserver(this,
                this::showLoadingDialog,
                this::onConnectFailed,
                this::onScanItemListChanged,
                this::connectBluetoothFinished,
                this::connectUsbFinished
        );
    }

    @Override
    protected ScanViewModel createViewModel() {
        return new ViewModelProvider(this).get(ScanViewModel.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here when finishing detaches listeners before destruction, and the
        // isReleaseSource guard keeps onDestroy from repeating it.
        if (isFinishing()) {
            release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    public void release() {
        if (!isReleaseSource) {
            mViewModel.removeBluetoothListener();
            mViewModel.removeScanObserver(this);
            scanDeviceAdapter.setOnScanItemClickListener(null);

            CenterMSGController.getInstance().unregisterHandler(TAG);
            isReleaseSource = true;
        }
    }

    @Override
    protected void initViews() {
        ib_devices_previous = findViewById(R.id.ib_devices_previous);
        ib_devices_previous.setOnClickListener(onClickListener);
        ib_refresh = findViewById(R.id.ib_refresh);
        ib_refresh.setOnClickListener(onClickListener);

        tv_tip_add_manual = findViewById(R.id.tv_tip_add_manual);

        fl_scan_view = findViewById(R.id.fl_scan_view);
        // Starts in the scanning state; onStart may switch to the not-found panel.
        fl_scan_view.setVisibility(View.VISIBLE);
        ll_not_found = findViewById(R.id.ll_not_found);
        ll_not_found.setVisibility(View.GONE);

        iv_scan_1 = findViewById(R.id.iv_scan_1);
        iv_scan_2 = findViewById(R.id.iv_scan_2);
        iv_scan_3 = findViewById(R.id.iv_scan_3);

        initRecyclerView();
    }

    private void initRecyclerView() {
        // Created before the adapter so scanDeviceAdapter receives this exact list instance.
        mScanItemList = new ArrayList<>();

        //显示BT设备和USB设备
        scanDeviceAdapter = new ScanDeviceAdapter(this, mScanItemList);
        rv_scan_devices = findViewById(R.id.rv_scan_devices);
        // All four grids use three columns.
        rv_scan_devices.setLayoutManager(new RecycleViewGridLayoutManager(this, 3));
        rv_scan_devices.setAdapter(scanDeviceAdapter);
        scanDeviceAdapter.setOnScanItemClickListener(this);

        // One divider instance is shared by the three catalog grids; the found-device grid gets
        // none.
        RecycleGridDivider recycleGridDivider = new RecycleGridDivider();

        //放大器列表
        amplifiersAdapter = new DeviceAdapter(this, AMPLIFIER_NAMES, AMPLIFIER_IMAGES, AMPLIFIER_INDEX);
        rv_devices_amplifier = findViewById(R.id.rv_devices_amplifier);
        rv_devices_amplifier.setLayoutManager(new RecycleViewGridLayoutManager(this, 3));
        rv_devices_amplifier.setAdapter(amplifiersAdapter);
        rv_devices_amplifier.addItemDecoration(recycleGridDivider);
        amplifiersAdapter.setOnDeviceClickListener(this);

        //DAC列表
        decoderAdapter = new DeviceAdapter(this, DECODERS_NAMES, DECODERS_IMAGES, DECODERS_INDEX);
        rv_devices_decoder = findViewById(R.id.rv_devices_decoder);
        rv_devices_decoder.setLayoutManager(new RecycleViewGridLayoutManager(this, 3));
        rv_devices_decoder.setAdapter(decoderAdapter);
        rv_devices_decoder.addItemDecoration(recycleGridDivider);
        decoderAdapter.setOnDeviceClickListener(this);

        //耳机列表
        earphoneAdapter = new DeviceAdapter(this, EARPHONES_NAME, EARPHONES_IMAGES, EARPHONES_INDEX);
        rv_devices_earphone = findViewById(R.id.rv_devices_earphone);
        rv_devices_earphone.setLayoutManager(new RecycleViewGridLayoutManager(this, 3));
        rv_devices_earphone.setAdapter(earphoneAdapter);
        rv_devices_earphone.addItemDecoration(recycleGridDivider);
        earphoneAdapter.setOnDeviceClickListener(this);
    }

    @Override
    public void onScanClick(View view, int position) {
        // position indexes mScanItemList, which onScanItemListChanged keeps in step with the
        // adapter. Unlike catalog taps, this path leaves isTryConnectDevice false, so a failure
        // here shows the generic dialog.
        if (mScanItemList != null) {
            mViewModel.startConnectDevice(mScanItemList.get(position));
        }
    }

    @Override
    public void onDeviceClick(int parent, int position) {
        Log.i(TAG, "the index of the clicked recyclerview is " + parent
                + "the clicked position is " + position);

        // Maps a (catalog, position) pair to a device type. For example, parent 2 (decoders) with
        // position 3 gives 17. Positions without a case, such as amplifier position 8 (the empty
        // tile) or earphone positions 1 and 2, leave -1, and no attempt starts.
        tryConnectDeviceType = -1;         // 复原
        if (parent == AMPLIFIER_INDEX) {
            switch (position) {
                case 0:
                    //btr3
                    tryConnectDeviceType = 1;
                    break;
                case 1:
                    //btr3k
                    tryConnectDeviceType = 5;
                    break;
                case 2:
                    //btr5
                    tryConnectDeviceType = 4;
                    break;
                case 3:
                    //btr5 2021
                    tryConnectDeviceType = 14;
                    break;
                case 4:
                    //lcbt1
                    tryConnectDeviceType = 10;
                    break;
                case 5:
                    //lcbt2
                    tryConnectDeviceType = 6;
                    break;
                case 6:
                    //utws3
                    tryConnectDeviceType = 7;
                    break;
                case 7:
                    //utws5
                    tryConnectDeviceType = 13;
                    break;
                default:
                    break;
            }

        } else if (parent == DECODERS_INDEX) {
            switch (position) {
                case 0:
                    //k9pro
                    tryConnectDeviceType = 12;
                    break;
                case 1:
                    //k9 pro ess
                    tryConnectDeviceType = 15;
                    break;
                case 2:
                    //bta30
                    tryConnectDeviceType = 9;
                    break;
                case 3:
                    //bta30pro
                    tryConnectDeviceType = 17;
                    break;
                case 4:
                    //Q5
                    tryConnectDeviceType = 0;
                    break;
                case 5:
                    //Q5s
                    tryConnectDeviceType = 2;
                    break;
                case 6:
                    //Q5stc
                    tryConnectDeviceType = 11;
                    break;
                case 7:
                    //ka3
                    tryConnectDeviceType= 101;
                    break;
                default:
                    break;
            }
        } else if (parent == EARPHONES_INDEX) {
            switch (position){
                case 0:
                    //eh3 nc
                    tryConnectDeviceType = 3;
                    break;
                default:
                    break;
            }
        }

        // The dialog is shown and the flag set before the attempt, so onConnectFailed knows to
        // open ConnectTipActivity instead of the generic dialog.
        if (tryConnectDeviceType != -1) {
            showLoadingDialog(true);
            isTryConnectDevice = true;
            mViewModel.tryConnectDevice(tryConnectDeviceType);
        }
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ib_devices_previous) {
                finish();
            } else if (id == R.id.ib_refresh) {
                // Refresh acts only when isMaliciousClick(5000) returns false and the same
                // permission and adapter checks as onStart pass; otherwise the tap is ignored with
                // no feedback.
                if (!MaliciousUtils.isMaliciousClick(5000)) {
                    if (requestPermission() && bluetoothModel.getBtAdapter().isEnabled()) {
                        startAnimation();

                        // Unlike onStart, refresh also starts discovery itself.
                        mViewModel.startDiscovery();
                    }
                }
            }
        }
    };

    /**
     * Forces the scan view visible even if the not-found panel was showing. It then posts
     * showNotFoundView to run after 6000 ms unless onScanItemListChanged removes it first.
     */
    private void startAnimation() {
        ll_not_found.setVisibility(View.GONE);
        fl_scan_view.setVisibility(View.VISIBLE);
        iv_scan_1.startAnimation(animation1);
        iv_scan_2.startAnimation(animation2);
        iv_scan_3.startAnimation(animation3);

        // 显示搜索不到设备界面
        mHandler.postDelayed(showNotFoundView, 6000);
    }

    /**
     * Only clears the animations; visibility of the panels is left to the callers.
     */
    private void stopAnimation() {
        iv_scan_1.clearAnimation();
        iv_scan_2.clearAnimation();
        iv_scan_3.clearAnimation();
    }

    private CommonDialog loadingDialog;
    /**
     * Builds the non-cancelable dialog once and reuses it. Each call shows it again and restarts
     * the loading animation on iv_loading.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            CommonDialog.DialogBuilder loadingDialogBuilder = new CommonDialog.DialogBuilder(this);
            loadingDialogBuilder.cancelAble(false);
            loadingDialogBuilder.layoutView(R.layout.common_dialog_layout_1);
            loadingDialogBuilder.loadAnimation(R.anim.load_animation);
            loadingDialog = loadingDialogBuilder.build();
        }
        loadingDialog.show();
        loadingDialog.startAnimation(R.id.iv_loading);
    }

    private CommonDialog connectFailedDialog;
    private void showConnectFailedDialog() {
        if (connectFailedDialog == null) {
            CommonDialog.DialogBuilder connectFailedDialogBuilder = new CommonDialog.DialogBuilder(this);
            connectFailedDialogBuilder.cancelAble(false);
            connectFailedDialogBuilder.layoutView(R.layout.common_connect_failed_dialog);
            // The lambda reads connectFailedDialog at click time, and by then build has assigned
            // it.
            connectFailedDialogBuilder.addOnClickListener(R.id.btn_notification_confirm, view -> connectFailedDialog.cancel());
            connectFailedDialog = connectFailedDialogBuilder.build();
        }
        connectFailedDialog.show();
    }

    /**
     * A false value only cancels a dialog that already exists; before the first show it does
     * nothing.
     */
    private void showLoadingDialog(Boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
        }
    }

    private void onConnectFailed(Boolean isFailed) {
        if (isFailed) {
            showLoadingDialog(false);
            // Catalog attempts open the tip screen with the device type, while scan-list attempts
            // get the dialog. The flag is reset first, so a later failure from a scan-list tap is
            // not routed to the tip screen.
            if (isTryConnectDevice) {
                isTryConnectDevice = false;
                Intent intent = new Intent(this, ConnectTipActivity.class);
                intent.putExtra("device", tryConnectDeviceType);
                startActivity(intent);
            } else {
                showConnectFailedDialog();
            }
        }
    }

    private void onScanItemListChanged(List<DeviceItem<?>> deviceItemList) {
        mScanItemList.clear();
        // An empty list while the scan view is still visible changes nothing here, because the
        // pending timeout will show the not-found panel. If scanning has already ended, the
        // not-found panel is shown and the manual-add tip hidden.
        if (deviceItemList.isEmpty()) {
            if (fl_scan_view.getVisibility() == View.GONE) {
                ll_not_found.setVisibility(View.VISIBLE);
                tv_tip_add_manual.setVisibility(View.GONE);
            }
        } else {
            tv_tip_add_manual.setVisibility(View.VISIBLE);

            mScanItemList.addAll(deviceItemList);
            // If devices arrive while scanning, the scan view is hidden and the pending timeout
            // cancelled. Otherwise the not-found panel was up and is hidden instead. In both cases
            // the animations stop.
            if (fl_scan_view.getVisibility() == View.VISIBLE) {
                fl_scan_view.setVisibility(View.GONE);

                // 若已发现设备，移除掉显示搜索不到设备的界面的runnable
                mHandler.removeCallbacks(showNotFoundView);
            } else {
                ll_not_found.setVisibility(View.GONE);
            }

            stopAnimation();
        }

        // Notified after every call, including one that only cleared the list, so the grid always
        // matches mScanItemList.
        scanDeviceAdapter.notifyDataSetChanged();
    }

    private void connectBluetoothFinished(BluetoothDevice bluetoothDevice) {
        isTryConnectDevice = false;
        showLoadingDialog(false);

        // The device type is read from the view model when the connection completes. After the
        // controller is started, finish closes this screen.
        startBluetoothController(bluetoothDevice, mViewModel.getConnectedDeviceType());
        finish();
    }

    /**
     * Same hand-off as the Bluetooth path, but no device type is passed to startUsbController.
     */
    private void connectUsbFinished(UsbDevice usbDevice) {
        isTryConnectDevice = false;
        showLoadingDialog(false);

        startUsbController(usbDevice);
        finish();
    }

    /**
     * Runs after the 6000 ms delay posted in startAnimation. It stops the animations and swaps the
     * scan view for the not-found panel.
     */
    private final Runnable showNotFoundView = new Runnable() {
        @Override
        public void run() {
            stopAnimation();

            fl_scan_view.setVisibility(View.GONE);
            ll_not_found.setVisibility(View.VISIBLE);
        }
    };
}

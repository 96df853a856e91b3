/*
 * Shows the saved devices from HomeViewModel's registry in a two-column grid, where the user can
 * pull to refresh, tap a device to connect, or multi-select devices for deletion. A receiver
 * registered on the application context follows USB attach and detach, Bluetooth adapter state and
 * ACL disconnects. It flips each matching entry's connected flag, and it opens an update dialog
 * when the download-success broadcast arrives. A network callback waits for validated Wi-Fi, then
 * posts a splash request and an update check, and unregisters itself. releaseResources undoes the
 * listeners, receivers and service binding exactly once, whether it is reached from onPause while
 * finishing or from onDestroy.
 */
package com.telrizo.controlmoduel.ui;


import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.telrizo.controlmoduel.utils.DeviceHelper;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import aj.ViewFinder;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.RecycleViewGridLayoutManager;
import com.telrizo.controlmoduel.base.RecycleViewLinearLayoutManager;
import com.telrizo.controlmoduel.ui.fragment.SettingMenuFragment;
import com.telrizo.controlmoduel.upgrade.bean.CheckForUpdate;
import com.telrizo.controlmoduel.upgrade.download.UpgradeService;
import com.telrizo.controlmoduel.views.DeleteGuideView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import dd.DialogClickListener;
import dd.DialogConfirmListener;
import dd.HomeDataObserver;
import dd.HomeStateObserver;
import dd.SplashCallback;
import dd.StartupRunnable;
import dd.UpdateCheckCallback;
import dd.UpdateDialogListener;

import h3.ConnectionManager;
import h3.ProfileListener;

import hd.ApkInstaller;
import hd.ApkPaths;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import naming.DeviceNameFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import m3.DeviceSession;

import utils.DeviceUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import q2.FlutterRouter;

import q3.DeviceInfo;

import qd.ChannelHelper;
import common.ConnectionChecker;

import r2.DeviceAdapter;
import adapter.SettingAdapter;

import r3.DeviceRegistry;

import viewmodel.BaseDeviceViewModel;
import rd.HomeViewModel;

import com.telrizo.controlmoduel.views.CommonDialog;
import sd.UpdateInfoDialog;

import t3.PreferenceHelper;

import u3.InteractionListener;

public class HomeActivity extends DeviceActivity implements DeviceAdapter.Listener, SettingMenuFragment.OnFragmentInteractionListener, InteractionListener {
    /**
     * Read into throwaway locals in several handlers here and in the scrcpy classes; it carries no
     * state.
     */
    public static final int ZERO = 0;
    public ImageButton addDeviceButton;
    public List<DeviceInfo> dataList;
    public CheckBox checkAllBox;
    public DeviceAdapter deviceAdapter;
    public RecyclerView recyclerView;
    /**
     * Raw list that the delete click fills with every selected DeviceInfo before the delete dialog
     * is shown.
     */
    public final ArrayList selectedList = new ArrayList();
    public RefreshLayout refreshLayout;
    public TextView selectedCountText;
    public CardView addDeviceCard;
    public CommonDialog connectFailedDialog;
    public CommonDialog deleteDialog;
    public CommonDialog connectingDialog;
    /**
     * Set once releaseResources has run, so that a second call from onDestroy after onPause does
     * not unregister the receivers again, which would throw IllegalArgumentException.
     */
    public boolean isReleased = false;
    public LinearLayout deleteLayout;
    public LinearLayout deleteTitleLayout;
    public TextView addDeviceText;
    public LinearLayout titleLayout;
    public DeleteGuideView deleteGuideView;
    public DrawerLayout drawerLayout;
    public FrameLayout settingFrame;

    /**
     * One listener shared by every clickable view, which branches on the view id; the add button
     * and the add-device card both open DiscoveryActivity.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ib_add_device) {
                Intent intent = new Intent(HomeActivity.this, DiscoveryActivity.class);
                HomeActivity.this.startActivity(intent);
            } else if (id == R.id.ib_setting) {
                HomeActivity.this.drawerLayout.openDrawer(Gravity.START);
            } else if (id == R.id.card_view) {
                Intent intent2 = new Intent(HomeActivity.this, DiscoveryActivity.class);
                HomeActivity.this.startActivity(intent2);
            } else if (id == R.id.ib_delete_cancel) {
                int i = HomeActivity.ZERO;
                HomeActivity.this.setDeleteMode(false);
            } else if (id == R.id.cb_check_all) {
                // Select-all writes the box's new checked state into every adapter item, then sets
                // selectedCount to match, either the item count or 0, so the count and the flags
                // agree before the header text is redrawn.
                DeviceAdapter deviceAdapter = HomeActivity.this.deviceAdapter;
                boolean isChecked = HomeActivity.this.checkAllBox.isChecked();
                Iterator<DeviceInfo> it = deviceAdapter.items.iterator();
                while (it.hasNext()) {
                    it.next().selected = isChecked;
                }
                if (isChecked) {
                    deviceAdapter.selectedCount = deviceAdapter.items.size();
                } else {
                    deviceAdapter.selectedCount = 0;
                }
                ((HomeActivity) deviceAdapter.listener).updateSelectionUi();
                deviceAdapter.notifyDataSetChanged();
            } else if (id == R.id.ll_delete) {
                // Gathers the selected entries from dataList, which is the same list the adapter
                // shows, so the flags set by select-all or by single taps are all seen here.
                Iterator<DeviceInfo> it2 = HomeActivity.this.dataList.iterator();
                while (it2.hasNext()) {
                    DeviceInfo deviceInfo = it2.next();
                    if (deviceInfo.selected) {
                        HomeActivity.this.selectedList.add(deviceInfo);
                    }
                }
                // With nothing selected the click does nothing. The dialog is built on first use
                // and then reused, so its listeners and title are set only once.
                if (!HomeActivity.this.selectedList.isEmpty()) {
                    HomeActivity homeActivity = HomeActivity.this;
                    if (homeActivity.deleteDialog == null) {
                        CommonDialog.CommonDialogBuilder commonDialog = new CommonDialog.CommonDialogBuilder<>(homeActivity);
                        commonDialog.cancelable = false;
                        commonDialog.setStyle(R.style.default_dialog_theme);
                        commonDialog.setLayout(R.layout.common_default_layout);
                        commonDialog.setOnClickListener(R.id.btn_cancel, new DialogClickListener(homeActivity, 0));
                        commonDialog.setOnClickListener(R.id.btn_confirm, new DialogConfirmListener(homeActivity, 0));
                        commonDialog.setGravity(Gravity.CENTER);
                        CommonDialog create = commonDialog.build();
                        homeActivity.deleteDialog = create;
                        ((TextView) create.getView(R.id.tv_title)).setText(homeActivity.getString(R.string.localmusic_delete));
                    }
                    homeActivity.deleteDialog.show();
                }
            }
        }
    };
    /**
     * Turns each action into a case code from 0 to 4 and handles it. Cases 0 and 1 are USB attach
     * and detach, case 2 is a Bluetooth adapter state change, case 3 is a Bluetooth ACL disconnect
     * and case 4 is the app's own download-success broadcast; any other action maps to -1 and is
     * ignored.
     */
    public final BroadcastReceiver deviceStateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A null or empty action cannot be matched, so such intents return before the switch.
            if (intent.getAction() == null || intent.getAction().isEmpty()) {
                return;
            }
            String action = intent.getAction();
            int c;
            switch (action) {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                    c = 0;
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    c = 1;
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    c = 2;
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    c = 3;
                    break;
                case "com.telrizo.control.downloadapk.success":
                    c = 4;
                    break;
                default:
                    c = -1;
                    break;
            }
            if (c == 0) {
                UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra("device");
                usbDevice.getProductName();
                // Only USB devices that DeviceHelper accepts are passed to the connection manager.
                // An entry counts as this device when its type is 4 and its name equals the USB
                // product name, and every such entry is marked connected and redrawn in its own
                // row.
                if (DeviceHelper.isSupportedUsbDevice(usbDevice)) {
                    HomeActivity.this.connection.onUsbState(usbDevice, true);
                    Iterator<DeviceInfo> it = HomeActivity.this.dataList.iterator();
                    while (it.hasNext()) {
                        DeviceInfo next = it.next();
                        if (next.type == 4 && Objects.equals(usbDevice.getProductName(), next.name)) {
                            next.connected = true;
                            HomeActivity homeActivity = HomeActivity.this;
                            homeActivity.deviceAdapter.notifyItemChanged(homeActivity.dataList.indexOf(next));
                        }
                    }
                }
            } else if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        // Download finished: if the intent carries a CheckForUpdate, an update
                        // dialog is built and shown. The upgrade service is stopped in either
                        // case.
                        if (c == 4) {
                            int i = HomeActivity.ZERO;
                            // The dialog is shown before its content view is set, because
                            // AlertDialog creates its window contents on show and setContentView
                            // on the window would not stick before that.
                            CheckForUpdate checkForUpdate = (CheckForUpdate) intent.getSerializableExtra("checkForUpdate");
                            if (checkForUpdate != null) {
                                HomeActivity homeActivity2 = HomeActivity.this;
                                UpdateInfoDialog updateInfoDialog = new UpdateInfoDialog();
                                UpdateDialogListener updateDialogListener = new UpdateDialogListener(homeActivity2, checkForUpdate);
                                updateInfoDialog.dialog = new AlertDialog.Builder(homeActivity2).create();
                                updateInfoDialog.dialog.show();
                                updateInfoDialog.dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                updateInfoDialog.dialog.getWindow().setContentView(R.layout.dialog_update_info);
                                updateInfoDialog.bindViews(updateInfoDialog.dialog);
                                updateInfoDialog.listener = updateDialogListener;
                                // The title is the update_software string, a space and the version
                                // name, for example "<update_software> 2.3.1".
                                String title = homeActivity2.getString(R.string.update_software) + " "
                                        + checkForUpdate.getVersionName();
                                updateInfoDialog.titleView.setText(title);
                                updateInfoDialog.listView.setLayoutManager(new RecycleViewLinearLayoutManager(homeActivity2));
                                // The update log is one string with '@' between entries, and each
                                // entry becomes one row; "Fix A@Fix B" gives two rows.
                                updateInfoDialog.listView.setAdapter(new SettingAdapter(checkForUpdate.getUpdateLog().split("@")));
                            }
                            HomeActivity.this.stopService(new Intent(HomeActivity.this, UpgradeService.class));
                        }
                    } else {
                        // A device qualifies if the type stored for its address in the
                        // "com.telrizo.control.detect_device" preferences is supported, or if
                        // DeviceNameFormatter accepts the device itself. Every entry with the same
                        // address is then marked disconnected.
                        BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (bluetoothDevice != null && (DeviceNameFormatter.isSupportedType(PreferenceHelper.getInstance(HomeActivity.this, "com.telrizo.control.detect_device").getInt(-1, bluetoothDevice.getAddress())) || DeviceNameFormatter.isSupportedDevice(bluetoothDevice))) {
                            Iterator<DeviceInfo> it2 = HomeActivity.this.dataList.iterator();
                            while (it2.hasNext()) {
                                DeviceInfo next2 = it2.next();
                                if (Objects.equals(bluetoothDevice.getAddress(), next2.address)) {
                                    next2.connected = false;
                                    HomeActivity homeActivity3 = HomeActivity.this;
                                    homeActivity3.deviceAdapter.notifyItemChanged(homeActivity3.dataList.indexOf(next2));
                                }
                            }
                        }
                    }
                } else {
                    // A missing EXTRA_STATE reads as 0, which is not STATE_OFF, so only a real
                    // switch-off clears the connected flags. Whatever the new state, the view
                    // model is then asked to refresh the device list.
                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_OFF) {
                        Iterator<DeviceInfo> it3 = HomeActivity.this.dataList.iterator();
                        while (it3.hasNext()) {
                            DeviceInfo next3 = it3.next();
                            if (next3.connected) {
                                next3.connected = false;
                                HomeActivity homeActivity4 = HomeActivity.this;
                                homeActivity4.deviceAdapter.notifyItemChanged(homeActivity4.dataList.indexOf(next3));
                            }
                        }
                    }
                    ((HomeViewModel) HomeActivity.this.viewModel).refreshDevices();
                }
            } else {
                // The detach path checks for null before use and marks the matching type-4 entries
                // as disconnected, mirroring the attach case.
                UsbDevice usbDevice2 = (UsbDevice) intent.getParcelableExtra("device");
                if (usbDevice2 != null) {
                    HomeActivity.this.connection.onUsbState(usbDevice2, false);
                    Iterator<DeviceInfo> it4 = HomeActivity.this.dataList.iterator();
                    while (it4.hasNext()) {
                        DeviceInfo next4 = it4.next();
                        if (next4.type == 4 && Objects.equals(usbDevice2.getProductName(), next4.name)) {
                            next4.connected = false;
                            HomeActivity homeActivity5 = HomeActivity.this;
                            homeActivity5.deviceAdapter.notifyItemChanged(homeActivity5.dataList.indexOf(next4));
                        }
                    }
                }
            }
        }
    };
    public final ScrcpyPrepareReceiver scrcpyReceiver = new ScrcpyPrepareReceiver();
    /**
     * Reacts only to a network that is both validated and on Wi-Fi, so the requests below wait for
     * working internet on Wi-Fi. One client, with a 2 s connect timeout and 3 s read and write
     * timeouts, serves both calls.
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                int i = HomeActivity.ZERO;
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(2L, TimeUnit.SECONDS).readTimeout(3L, TimeUnit.SECONDS).writeTimeout(3L, TimeUnit.SECONDS).build();
                HomeActivity homeActivity2 = HomeActivity.this;
                // The splash request is skipped when ViewFinder.isSplashDisabled() is true. The
                // update check further down is always sent.
                if (!ViewFinder.isSplashDisabled()) {
                    PreferenceHelper helper = PreferenceHelper.getInstance(homeActivity2, "FiiOControl");
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("channel", ChannelHelper.getChannel(homeActivity2));
                    // Locale strings are matched exactly, apart from any "zh_CN" prefix being cut
                    // back to "zh_CN". So "zh_CN_#Hans" becomes "Chinese", while "de_AT" or
                    // "en_GB" fall to the default "English".
                    String language = DeviceUtils.getLocale(homeActivity2).toString();
                    if (language.startsWith("zh_CN")) {
                        language = "zh_CN";
                    }
                    String language2;
                    switch (language) {
                        case "cs_CZ":
                            language2 = "Czech";
                            break;
                        case "de_DE":
                            language2 = "German";
                            break;
                        case "es_ES":
                            language2 = "Spain";
                            break;
                        case "fr_FR":
                            language2 = "French";
                            break;
                        case "it_IT":
                            language2 = "Italian";
                            break;
                        case "ja_JP":
                            language2 = "Japanese";
                            break;
                        case "ko_KR":
                            language2 = "Korean";
                            break;
                        case "pl_PL":
                            language2 = "Polish";
                            break;
                        case "ru_RU":
                            language2 = "Russian";
                            break;
                        case "th_TH":
                            language2 = "Thai";
                            break;
                        case "zh_CN":
                            language2 = "Chinese";
                            break;
                        case "zh_TW":
                            language2 = "TWChinese";
                            break;
                        default:
                            language2 = "English";
                            break;
                    }
                    paramsMap.put("language", language2);
                    WindowManager windowManager = homeActivity2.getWindowManager();
                    // These are the default display's dimensions in pixels, taken as doubles so
                    // that the width-to-height ratio below keeps its fraction.
                    double width = windowManager.getDefaultDisplay().getWidth();
                    double height = windowManager.getDefaultDisplay().getHeight();
                    // Each distance compares the ratio with one of the target shapes: 0.5 for
                    // 720*1440, 0.5625 for 1080*1920 and 2160*3840, and 0.6 for 480*800. For
                    // example, 1080 by 2400 gives 0.45, with distances 0.05, 0.1125 and 0.15.
                    double resoltuion = width / height;
                    double resoltuion1 = Math.abs(resoltuion - 0.5d);
                    double resoltuion2 = Math.abs(resoltuion - 0.5625d);
                    double resoltuion3 = Math.abs(resoltuion - 0.6d);
                    // Pick the supported resolution closest in aspect ratio, then in size
                    String resolution;
                    // Exact ties between two distances are settled by the smaller sum of width and
                    // height differences from the candidate sizes. With doubles such ties are
                    // rare, and most screens take the strict comparisons further down.
                    if (resoltuion1 == resoltuion3) {
                        if (Math.abs(width - 720.0d) + Math.abs(height - 1440.0d) <= Math.abs(width - 480.0d) + Math.abs(height - 800.0d)) {
                            resolution = "720*1440";
                        } else {
                            resolution = "480*800";
                        }
                    } else if (resoltuion1 == resoltuion2) {
                        double distance720 = Math.abs(width - 720.0d) + Math.abs(height - 1440.0d);
                        double distance1080 = Math.abs(width - 1080.0d) + Math.abs(height - 1920.0d);
                        double distance2160 = Math.abs(width - 2160.0d) + Math.abs(height - 3840.0d);
                        if (distance720 <= distance1080 && distance720 <= distance2160) {
                            resolution = "720*1440";
                        } else if (distance1080 <= distance2160) {
                            resolution = "1080*1920";
                        } else {
                            resolution = "2160*3840";
                        }
                    } else if (resoltuion2 == resoltuion3) {
                        double distance1080 = Math.abs(width - 1080.0d) + Math.abs(height - 1920.0d);
                        double distance2160 = Math.abs(width - 2160.0d) + Math.abs(height - 3840.0d);
                        if (Math.abs(width - 480.0d) + Math.abs(height - 8000.0d) <= distance1080
                                && Math.abs(width - 480.0d) + Math.abs(height - 800.0d) <= distance2160) {
                            resolution = "480*800";
                        } else if (distance1080 <= distance2160) {
                            resolution = "1080*1920";
                        } else {
                            resolution = "2160*3840";
                        }
                    } else if (resoltuion1 < resoltuion2 && resoltuion1 < resoltuion3) {
                        // Reached when the 0.5 distance is strictly smallest, so the 1080 by 2400
                        // example above ends here with "720*1440".
                        resolution = "720*1440";
                    } else if (!(resoltuion2 < resoltuion1) || !(resoltuion2 < resoltuion3)) {
                        if (resoltuion3 < resoltuion2 && resoltuion3 < resoltuion1) {
                            resolution = "480*800";
                        } else {
                            resolution = "1080*1920";
                        }
                    } else if (Math.abs(width - 1080.0d) >= Math.abs(width - 2160.0d)) {
                        // When 0.5625 is strictly closest, the width alone picks between the two
                        // sizes, with a tie going to the larger. 1440 by 2560 is 360 from 1080 and
                        // 720 from 2160, so it gets "1080*1920".
                        resolution = "2160*3840";
                    } else {
                        resolution = "1080*1920";
                    }
                    paramsMap.put("resolution", resolution);
                    // The body is the map serialised by Gson as a JSON object with the keys
                    // channel, language and resolution. SplashCallback receives the response along
                    // with the preferences helper.
                    RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(paramsMap));
                    client.newCall(new Request.Builder().url(ApkPaths.splashUrl).post(requestBody).build()).enqueue(new SplashCallback(homeActivity2, helper));
                }
                HomeActivity homeActivity3 = HomeActivity.this;
                int sourceCode = ChannelHelper.getVersionCode(homeActivity3);
                String country = homeActivity3.getResources().getConfiguration().locale.getCountry();
                // The query is the version code followed by the configuration's country code, so
                // version 12 in Germany appends "12&language=DE" to ApkPaths.updateUrl. After this
                // request is enqueued, the callback unregisters itself, so it reacts only once.
                String url = ApkPaths.updateUrl + sourceCode + "&language=" + country;
                client.newCall(new Request.Builder().url(url).tag("CheckForUpdate").build()).enqueue(new UpdateCheckCallback(homeActivity3, sourceCode));
                ((ConnectivityManager) HomeActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(this);
            }
        }
    };

    /**
     * Obtained through ViewModelProvider scoped to this activity, so the same HomeViewModel, with
     * its registry and device list, is returned after a configuration change.
     */
    @Override
    public final BaseDeviceViewModel createViewModel() {
        return new ViewModelProvider(this).get(HomeViewModel.class);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public final void initView() {
        findViewById(R.id.ib_delete_cancel).setOnClickListener(this.clickListener);
        findViewById(R.id.ib_setting).setOnClickListener(this.clickListener);
        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_check_all);
        this.checkAllBox = checkBox;
        checkBox.setOnClickListener(this.clickListener);
        this.addDeviceButton = (ImageButton) findViewById(R.id.ib_add_device);
        this.addDeviceButton.setOnClickListener(this.clickListener);
        this.selectedCountText = (TextView) findViewById(R.id.tv_num_select);
        this.addDeviceCard = (CardView) findViewById(R.id.card_view);
        this.addDeviceCard.setOnClickListener(this.clickListener);
        this.addDeviceText = (TextView) findViewById(R.id.tv_add_device);
        this.deleteTitleLayout = (LinearLayout) findViewById(R.id.ll_title_delete);
        this.deleteTitleLayout.setVisibility(View.GONE);
        this.deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        this.deleteLayout.setOnClickListener(this.clickListener);
        this.deleteLayout.setVisibility(View.GONE);
        this.titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        DeleteGuideView deleteGuideView = (DeleteGuideView) findViewById(R.id.view_guide);
        this.deleteGuideView = deleteGuideView;
        deleteGuideView.bringToFront();
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.drawerLayout = drawerLayout;
        drawerLayout.setOnClickListener(this.clickListener);
        this.settingFrame = (FrameLayout) findViewById(R.id.fl_setting);
        // The settings frame is sized to the display's real metrics, which include the system
        // bars, so the drawer panel fills the whole screen.
        ViewGroup.LayoutParams layoutParams = this.settingFrame.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int i = displayMetrics.heightPixels;
        layoutParams.height = i;
        int i2 = displayMetrics.widthPixels;
        layoutParams.width = i2;
        this.settingFrame.setLayoutParams(layoutParams);
        // dataList is the registry's own list rather than a copy, so the receiver's edits, the
        // registry's loads and releaseResources' clear all act on what the adapter shows.
        this.dataList = ((HomeViewModel) this.viewModel).registry.devices;
        DeviceAdapter deviceAdapter = new DeviceAdapter(this, this.dataList);
        this.deviceAdapter = deviceAdapter;
        deviceAdapter.listener = this;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.recyclerView = recyclerView;
        // The grid layout manager is given 2 as its column count.
        recyclerView.setLayoutManager(new RecycleViewGridLayoutManager(this, 2));
        this.recyclerView.setAdapter(this.deviceAdapter);
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        this.refreshLayout = refreshLayout;
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(classicsHeader);
        // Pull to refresh only asks the view model to reload, and the observers below update the
        // list. The header is set to hide its last-refresh time.
        this.refreshLayout.setOnRefreshListener(layout -> ((HomeViewModel) viewModel).refreshDevices());
        // Registers this activity to receive onInteraction from the shared router holder;
        // onDestroy sets it back to null.
        FlutterRouter.Holder.instance.routerListener = this;
    }

    /**
     * Each LiveData gets one of the shared observer classes with an index that picks its branch.
     * Observing with this activity as owner stops delivery once the activity is destroyed.
     */
    @Override
    public final void initData() {
        BaseDeviceViewModel baseDeviceViewModel = (HomeViewModel) this.viewModel;
        baseDeviceViewModel.dataEvent.observe(this, new HomeDataObserver(this, 0));
        baseDeviceViewModel.stateEvent.observe(this, new HomeStateObserver(this, 0));
        HomeViewModel homeViewModel = (HomeViewModel) this.viewModel;
        homeViewModel.deviceEvent.observe(this, new HomeDataObserver(this, 1));
        homeViewModel.deviceStateEvent.observe(this, new HomeStateObserver(this, 1));
        homeViewModel.listEvent.observe(this, new HomeDataObserver(this, 2));
        homeViewModel.listStateEvent.observe(this, new HomeStateObserver(this, 2));
        homeViewModel.resultEvent.observe(this, new HomeDataObserver(this, 3));
        DeviceRegistry registry = homeViewModel.registry;
        // The registry's listener is set before the load starts, so onDevicesLoaded has a listener
        // to report to.
        registry.listener = homeViewModel;
        // Devices load on the io scheduler and are delivered on the main thread, where the adapter
        // list may be changed. Errors are only printed, and the subscription goes into the
        // registry's disposables, which releaseResources clears.
        registry.disposables.add(registry.deviceRepository.loadDevices()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(devices -> registry.onDevicesLoaded(devices), Throwable::printStackTrace));
    }

    /**
     * Entering delete mode only swaps the title bars. Leaving it also resets the adapter: every
     * selection is cleared, the check-all box is unchecked, deleteMode is turned off and the whole
     * list is redrawn.
     */
    public final void setDeleteMode(boolean z) {
        if (z) {
            this.titleLayout.setVisibility(View.INVISIBLE);
            this.deleteLayout.setVisibility(View.VISIBLE);
            this.deleteTitleLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.checkAllBox.setChecked(false);
        DeviceAdapter deviceAdapter = this.deviceAdapter;
        deviceAdapter.deleteMode = false;
        Iterator<DeviceInfo> it = deviceAdapter.items.iterator();
        while (it.hasNext()) {
            it.next().selected = false;
        }
        deviceAdapter.checkVisibility = 4;
        deviceAdapter.notifyDataSetChanged();
        this.titleLayout.setVisibility(View.VISIBLE);
        this.deleteLayout.setVisibility(View.GONE);
        this.deleteTitleLayout.setVisibility(View.GONE);
    }

    /**
     * The check-all box follows whether the selected count equals the list size, so an empty list
     * with a count of 0 shows it checked. Counts above 1 use the plural string num_delete_s; 0 and
     * 1 use num_delete.
     */
    public final void updateSelectionUi() {
        this.checkAllBox.setChecked(this.deviceAdapter.selectedCount == this.dataList.size());
        this.selectedCountText.setText(this.deviceAdapter.selectedCount > 1 ? String.format(getString(R.string.num_delete_s), Integer.valueOf(this.deviceAdapter.selectedCount)) : String.format(getString(R.string.num_delete), Integer.valueOf(this.deviceAdapter.selectedCount)));
    }

    /**
     * Runs at most once. It detaches the view model's observers and listeners, empties the shared
     * device list, drops pending loads, unbinds the connection service and unregisters both
     * receivers.
     */
    public final void releaseResources() {
        if (!this.isReleased) {
            HomeViewModel homeViewModel = (HomeViewModel) this.viewModel;
            homeViewModel.deviceEvent.removeObservers(this);
            DeviceRegistry registry = homeViewModel.registry;
            registry.listener = null;
            // Clearing the registry's list also empties dataList and the adapter's items, because
            // they are the same list.
            registry.devices.clear();
            registry.disposables.clear();
            this.deviceAdapter.listener = null;
            HomeViewModel homeViewModel2 = (HomeViewModel) this.viewModel;
            DeviceSession session = homeViewModel2.deviceSession;
            // The session callback and the connection listener are cleared only if they still
            // point at this view model, so a newer owner that has replaced them keeps working.
            if (homeViewModel2.sessionCallback == session.callback) {
                session.callback = null;
            }
            ConnectionManager viewModelConnection = homeViewModel2.connectionManager;
            if (viewModelConnection.listener == homeViewModel2) {
                viewModelConnection.listener = null;
            }
            // The activity's own connection manager drops all three device collections. Its
            // service is unbound only while bound, with the flag cleared first, and is then marked
            // inactive.
            ConnectionManager connectionManager = this.connection;
            connectionManager.connectedDevices.clear();
            connectionManager.pendingDevices.clear();
            connectionManager.cachedDevices.clear();
            Context applicationContext = getApplicationContext();
            if (connectionManager.service != null) {
                if (connectionManager.bound) {
                    connectionManager.bound = false;
                    applicationContext.unbindService(connectionManager.serviceConnection);
                }
                connectionManager.service.setActive(false);
            }
            // Both receivers were registered on the application context, so they must be
            // unregistered there too. One call removes every filter registered for the receiver,
            // including the second filter on deviceStateReceiver.
            getApplicationContext().unregisterReceiver(this.deviceStateReceiver);
            getApplicationContext().unregisterReceiver(this.scrcpyReceiver);
            this.isReleased = true;
        }
    }

    @Override
    public final void onDeviceClick(DeviceInfo info) {
        ((HomeViewModel) this.viewModel).connect(info);
    }

    @Override
    public final void onInteraction() {
        this.drawerLayout.closeDrawers();
    }

    /**
     * Built once on first failure and reused afterwards; the builder marks it not cancelable, so
     * its confirm button is the intended way to close it.
     */
    public final void showConnectFailedDialog() {
        if (this.connectFailedDialog == null) {
            CommonDialog.CommonDialogBuilder commonDialog = new CommonDialog.CommonDialogBuilder<>(this);
            commonDialog.cancelable = false;
            commonDialog.setLayout(R.layout.common_connect_failed_dialog);
            commonDialog.setOnClickListener(R.id.btn_notification_confirm, new DialogClickListener(this, 1));
            this.connectFailedDialog = commonDialog.build();
        }
        this.connectFailedDialog.show();
    }

    /**
     * true shows the connecting dialog and false hides it. If the dialog is already visible, the
     * show request returns early, so the loading animation is not restarted.
     */
    public final void showConnectingDialog(Boolean bool) {
        if (bool.booleanValue()) {
            Dialog dialog = this.connectingDialog;
            if (dialog == null) {
                CommonDialog.CommonDialogBuilder commonDialog = new CommonDialog.CommonDialogBuilder<>(this);
                commonDialog.cancelable = false;
                commonDialog.setLayout(R.layout.common_dialog_connecting);
                commonDialog.setAnimation(R.anim.load_animation);
                commonDialog.setOnClickListener(R.id.btn_cancel, new DialogConfirmListener(this, 1));
                this.connectingDialog = commonDialog.build();
            } else if (dialog.isShowing()) {
                return;
            }
            this.connectingDialog.show();
            this.connectingDialog.startAnimation(R.id.iv_loading);
            return;
        }
        Dialog dialog2 = this.connectingDialog;
        if (dialog2 != null) {
            dialog2.dismiss();
            // The cancel button is made visible again on dismiss, so the next showing always
            // offers cancel even if it was hidden while connecting.
            this.connectingDialog.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 1235 is the request code used when the unknown-sources settings screen is opened in
        // onRequestPermissionsResult. On Android O and later the downloaded apk is installed only
        // if the user has now allowed installs.
        if (i == 1235) {
            int i3 = Build.VERSION.SDK_INT;
            if (i3 >= Build.VERSION_CODES.O && getPackageManager().canRequestPackageInstalls()) {
                ApkInstaller.installDownloadedApk(this);
            }
        }
    }

    /**
     * Back first leaves delete mode, then closes an open drawer. Only after that does it send the
     * user to the home screen, so the activity is moved to the background and not finished.
     */
    @Override
    public final void onBackPressed() {
        if (this.deviceAdapter.deleteMode) {
            setDeleteMode(false);
        } else if (this.drawerLayout.isDrawerVisible(Gravity.START)) {
            this.drawerLayout.closeDrawers();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The system and Bluetooth actions and the app's own download action are split into two
        // filters, so that on newer APIs each can be registered with its own export flag.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        IntentFilter ownFilter = new IntentFilter("com.telrizo.control.downloadapk.success");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            // Bluetooth's broadcasts come from the Bluetooth app, not the system uid, so they need an
            // exported filter. The app's own download result is taken from the app alone.
            getApplicationContext().registerReceiver(this.deviceStateReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            getApplicationContext().registerReceiver(this.deviceStateReceiver, ownFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(this.deviceStateReceiver, intentFilter);
            getApplicationContext().registerReceiver(this.deviceStateReceiver, ownFilter);
        }
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.telrizo.control.scrcpy.prepare.finish");
        // The scrcpy prepare-finish action is registered as exported on the same API cut-off as
        // the device filter.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            getApplicationContext().registerReceiver(this.scrcpyReceiver, intentFilter2, Context.RECEIVER_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(this.scrcpyReceiver, intentFilter2);
        }
        // StartupRunnable is posted on the inherited handler to run 5 seconds after creation.
        this.handler.postDelayed(new StartupRunnable(this, 0), 5000L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // releaseResources may already have run from onPause, and its isReleased guard makes this
        // second call do nothing.
        releaseResources();
        stopService(new Intent(this, UpgradeService.class));
        FlutterRouter.Holder.instance.routerListener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Releasing while the activity is finishing frees the receivers and the service binding
        // earlier than onDestroy would.
        if (isFinishing()) {
            releaseResources();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // On request code 257, a granted first result installs the downloaded apk from
        // ApkPaths.downloadDir. A denial or an empty result opens the unknown-app-sources settings
        // screen under code 1235, which onActivityResult then handles.
        if (i == 257) {
            if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                ApkInstaller.installApk(this, new File(ApkPaths.downloadDir + File.separator + "FiiOControl.apk"));
                return;
            }
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 1235);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        DeviceRegistry registry = ((HomeViewModel) this.viewModel).registry;
        // Nothing is checked until the registry has finished its first load.
        if (registry.initialized) {
            if (ConnectionChecker.hasConnectPermission(this) && ConnectionChecker.hasScanPermission(this)) {
                ConnectionManager connectionManager = this.connection;
                Context context = connectionManager.context;
                if (ConnectionChecker.hasConnectPermission(context) && ConnectionChecker.hasScanPermission(context)) {
                    // A2DP is checked first and the headset profile second. A profile proxy is
                    // requested only when one of them reports STATE_CONNECTED, and otherwise
                    // profileState becomes -1 and no proxy is requested.
                    int profileState = connectionManager.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
                    int headsetState = connectionManager.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                    if (profileState != BluetoothProfile.STATE_CONNECTED) {
                        if (headsetState == BluetoothProfile.STATE_CONNECTED) {
                            profileState = headsetState;
                        } else {
                            profileState = -1;
                        }
                    }
                    if (profileState != -1) {
                        connectionManager.bluetoothAdapter.getProfileProxy(connectionManager.context, new ProfileListener(connectionManager), profileState);
                    }
                }
            } else {
                // Without both permissions, a confirm dialog explains why they are needed, and
                // only on confirm are BLUETOOTH_CONNECT and BLUETOOTH_SCAN requested with code 1.
                showConfirmDialog(getString(R.string.bt_permission_tip), () -> ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 1));
            }
        }
        // The list is redrawn on every start, so connection changes made while the activity was in
        // the background are shown.
        this.deviceAdapter.notifyDataSetChanged();
    }
}

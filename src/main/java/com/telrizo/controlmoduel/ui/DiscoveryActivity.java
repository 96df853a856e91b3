/*
 * Presents the device discovery screen: a pager whose first page is always a DeviceModelList and,
 * on products outside a fixed list, a second DevicesFragment page with visible tabs. The refresh
 * button either starts a throttled scan on the DiscoveryViewModel, after checking permissions, the
 * Bluetooth adapter and the location providers, or calls refresh, depending on tabMode. The add
 * button checks camera permission and opens a Flutter QR page; its result is parsed as JSON into a
 * device packet and handed to DeviceRegistry for connection. Location settings (16), camera
 * permission (1001), the QR page (1002) and permission request 100 all return through
 * onActivityResult or onRequestPermissionsResult. unbindViewModel detaches this screen's hooks
 * from the session and connection objects once, when the activity finishes or is destroyed.
 */
package com.telrizo.controlmoduel.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.telrizo.controlmoduel.utils.DeviceHelper;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.android.fiiosync.bean.UDPDevicePacker;
import com.telrizo.controlmoduel.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import adapter.PageFragmentAdapter;
import com.telrizo.controlmoduel.views.CommonDialog;
import discovery.PageSelectListener;
import discovery.TabTitleStrategy;
import q2.FlutterRouter;
import fragment.DeviceModelList;
import ed.DevicesFragment;
import h3.ConnectionManager;
import q3.DeviceInfo;
import permission.PermissionHelper;
import r3.DeviceRegistry;
import m3.DeviceSession;
import util.LocationUtil;
import util.ScanThrottle;
import viewmodel.BaseDeviceViewModel;
import viewmodel.DiscoveryViewModel;

import java.util.ArrayList;
import java.util.Map;

public class DiscoveryActivity extends DeviceActivity {
    /**
     * Parses the device JSON string returned by the QR page into a UDPDevicePacker.
     */
    public final Gson gson = new Gson();
    public ImageButton addDeviceButton;
    public DevicesFragment devicesFragment;
    /**
     * Selects the refresh behaviour: 0 runs the permission-gated scan path, and any other value
     * calls the view model's refresh.
     */
    public int tabMode = 0;
    public CommonDialog progressDialog;
    public TabLayout tabLayout;

    public ViewPager2 viewPager;
    public CommonDialog notificationDialog;
    /**
     * Set by unbindViewModel so the detach steps run at most once, even though both onPause and
     * onDestroy call it.
     */
    public boolean released = false;

    public final View.OnClickListener clickListener = view -> {
        int id = view.getId();
        if (id == R.id.ib_devices_previous) {
            finish();
        } else if (id == R.id.ib_refresh) {
            if (tabMode == 0) {
                // ignore refresh taps within 5 seconds of the last accepted one
                boolean throttled;
                // ScanThrottle.lastScanTime is a static shared by every instance, so locking on
                // its class keeps this read-compare-write atomic among callers that lock the same
                // class. Example: after an accepted tap at 0 ms, a tap at 3000 ms is ignored and a
                // tap at 5000 ms passes, because 5000 - 0 is not below 5000. The time is stored as
                // soon as a tap passes, so the window starts even if the checks below then stop
                // the scan.
                synchronized (ScanThrottle.class) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - ScanThrottle.lastScanTime < 5000) {
                        throttled = true;
                    } else {
                        ScanThrottle.lastScanTime = currentTimeMillis;
                        throttled = false;
                    }
                }
                // A throttled tap, missing permissions or a disabled Bluetooth adapter end the tap
                // silently, with no message.
                if (!throttled && LocationUtil.checkPermissions(DiscoveryActivity.this) && connection.bluetoothAdapter.isEnabled()) {
                    boolean isLocationEnable = false;
                    LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (lm != null) {
                        // Any one of the GPS, network or passive providers counts as location
                        // being on; with none on, the settings dialog is shown and no scan starts.
                        // If the LocationManager is null, neither happens.
                        isLocationEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                                || lm.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
                        if (!isLocationEnable) {
                            showLocationDialog();
                        }
                    }
                    if (isLocationEnable) {
                        ((DiscoveryViewModel) viewModel).startScan();
                    }
                }
            } else {
                ((DiscoveryViewModel) viewModel).refresh();
            }
        } else if (id == R.id.ib_add_device) {
            // Without camera permission the user first sees an explanation; the system request
            // uses code 1001, and onRequestPermissionsResult starts the QR scan if it is granted.
            if (PermissionHelper.checkPermission(DiscoveryActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showConfirmDialog(getString(R.string.camera_permission_tip), () -> ActivityCompat.requestPermissions(DiscoveryActivity.this, new String[]{Manifest.permission.CAMERA}, 1001));
            } else {
                startQrScan();
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_discovery;
    }

    @Override
    public final void initView() {
        ImageButton previous = findViewById(R.id.ib_devices_previous);
        previous.setOnClickListener(clickListener);
        ImageButton refresh = findViewById(R.id.ib_refresh);
        refresh.setOnClickListener(clickListener);
        addDeviceButton = findViewById(R.id.ib_add_device);
        addDeviceButton.setOnClickListener(clickListener);

        tabLayout = findViewById(R.id.tab_layout);
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        fragments.add(new DeviceModelList());
        String currentDeviceProduct = Build.PRODUCT;
        // The X7, X7II, X5 and X5III names are compared case-sensitively, while the M6, M7, M7K
        // and M9 names ignore case. On every listed product the pager has only the model-list
        // page, the tabs are hidden and devicesFragment stays null, which makes QR results in
        // onActivityResult end in the failure toast.
        boolean showMoreTab = ((Build.PRODUCT.equals("X7") || Build.PRODUCT.equals("X7II")
                || Build.PRODUCT.equals("X5") || Build.PRODUCT.equals("X5III"))
                || ("M6".equalsIgnoreCase(currentDeviceProduct)
                || "M7".equalsIgnoreCase(currentDeviceProduct)
                || "M7K".equalsIgnoreCase(currentDeviceProduct)
                || "M9".equalsIgnoreCase(currentDeviceProduct)));
        if (!showMoreTab) {
            tabLayout.setVisibility(View.VISIBLE);
            devicesFragment = new DevicesFragment();
            fragments.add(devicesFragment);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        PageFragmentAdapter pageFragmentAdapter = new PageFragmentAdapter(getSupportFragmentManager(), this.getLifecycle(), fragments);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pageFragmentAdapter);

        viewPager.registerOnPageChangeCallback(new PageSelectListener(this));
        // attach the mediator so tabs and pages follow each other; this needs the adapter set on
        // the pager above
        new TabLayoutMediator(tabLayout, viewPager, new TabTitleStrategy(this)).attach();
        // Moves the tab indicator to the pager's current item right away, without waiting for a
        // page change.
        tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0, true, true);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final BaseDeviceViewModel createViewModel() {
        ViewModelProvider provider = new ViewModelProvider(this);
        return provider.get(DiscoveryViewModel.class);
    }

    /**
     * Does nothing when the Flutter router has no engine. Otherwise it opens the Flutter
     * qrcode_page on that cached engine, keeps the engine alive after the QR activity closes, and
     * waits for the result under request code 1002.
     */
    public final void startQrScan() {
        if (FlutterRouter.FlutterRouterHolder.instance.engine != null) {
            final FlutterBoostActivity.CachedEngineIntentBuilder builder = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class);
            builder.destroyEngineWithActivity(false);
            builder.url("qrcode_page");
            final Intent activityIntent = builder.build(this);
            startActivityForResult(activityIntent, 1002);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void unbindViewModel() {
        if (!released) {
            DiscoveryViewModel discoveryViewModel = (DiscoveryViewModel) viewModel;
            DeviceSession deviceSession = discoveryViewModel.deviceSession;
            // Clears each hook only if it still points at this view model's own callback or
            // listener, so a hook installed by another owner is left in place.
            if (discoveryViewModel.sessionCallback == deviceSession.callback) {
                deviceSession.callback = null;
            }
            ConnectionManager connection = discoveryViewModel.connectionManager;
            if (connection.listener == discoveryViewModel) {
                connection.listener = null;
            }
            ((DiscoveryViewModel) viewModel).stateData.removeObservers(this);
            released = true;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unbindViewModel();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Detaching when the activity is finishing releases the hooks before onDestroy; the
        // released flag then turns the later call into a no-op.
        if (isFinishing()) {
            unbindViewModel();
        }
    }

    public final void showLocationDialog() {
        // Built once and reused, and built non-cancelable; its confirm button opens the system
        // location settings under request code 16.
        if (notificationDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(this);
            builder.cancelable = false;
            builder.setLayout(R.layout.common_notification_dialog);
            builder.setText(R.id.tv_notification, getString(R.string.location_request));
            builder.setOnClickListener(R.id.btn_notification_confirm, v -> {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 16);
            });
            notificationDialog = builder.build();
        }
        notificationDialog.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the location settings starts a scan whatever the result code, without
        // rechecking the providers.
        if (requestCode == 16) {
            ((DiscoveryViewModel) viewModel).startScan();
        } else if (requestCode == 1002 && data != null) {
            try {
                // A missing ActivityResult extra gives a null map, so isEmpty throws and the catch
                // shows the failure toast; an empty map returns with no message.
                Map result = (Map) data.getSerializableExtra("ActivityResult");

                if (result.isEmpty()) return;

                int code;
                // Success needs no error key, a non-empty device JSON string and a non-null
                // devicesFragment; every other case falls through to the failure toast.
                if (!result.containsKey("error") && result.containsKey("device")) {
                    String device = (String) result.get("device");
                    if (device != null && !device.isEmpty()) {
                        UDPDevicePacker devicePacker = gson.fromJson(device, UDPDevicePacker.class);
                        code = DeviceHelper.deviceTypeOfName(devicePacker.getDeviceName());

                        String deviceModelName = devicePacker.getDeviceName();

                        if (devicesFragment != null) {
                            // The Flutter device page for the scanned IP and model opens only when
                            // N() returns non-null, while the connection below is requested in
                            // both cases.
                            if (devicesFragment.N() != null) {
                                FlutterRouter.FlutterRouterHolder.instance.openDevice(devicePacker.getIp(), deviceModelName);
                            }

                            // The device type code comes from DeviceHelper looking up the model
                            // name, and the IP comes from the scanned packet.
                            DeviceInfo deviceInfo = new DeviceInfo(deviceModelName,
                                    code, 5,
                                    devicePacker.getIp(), "");

                            DeviceRegistry.Holder.instance.connectDevice(deviceInfo);
                            return;
                        }
                    }
                }
                Toast.makeText(this, getString(R.string.bt_connect_failure), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.bt_connect_failure), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Starts false when no permissions are reported, so an empty result never counts as
            // granted. Example: two permissions with results GRANTED and DENIED leave the flag
            // false.
            boolean isAllRequestedPermissionGranted = permissions.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                isAllRequestedPermissionGranted = isAllRequestedPermissionGranted
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }

            boolean isLocationEnable = false;
            // Unlike the refresh button, this path checks neither the throttle nor the Bluetooth
            // adapter before scanning.
            if (isAllRequestedPermissionGranted) {
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (lm != null) {
                    if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                            || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                            || lm.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                        isLocationEnable = true;
                    } else {
                        showLocationDialog();
                    }
                }
            }
            if (isLocationEnable) {
                ((DiscoveryViewModel) viewModel).startScan();
            }
        } else if (requestCode == 1001) {
            // A denied camera request ends with no message; only a grant opens the QR page.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startQrScan();
            }
        }
    }
}

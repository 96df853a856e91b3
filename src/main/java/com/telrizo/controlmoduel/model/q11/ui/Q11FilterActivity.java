/*
 * Lets the user pick one of five filters and sends the choice to the USB device registered in
 * UsbDeviceManager. onCreate decodes the incoming "value" extra to mark the current item and fills
 * the list. Each selection is encoded back into one byte, sent through Q11FilterSender on a
 * freshly opened connection, and returned as the activity result code. A receiver registered in
 * onCreate and unregistered in onDestroy wakes threads waiting on lock for permission broadcasts.
 * It finishes the activity when the registered device is detached.
 */
package com.telrizo.controlmoduel.model.q11.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

import com.telrizo.controlmoduel.base.FilterAdapter;
import listener.RestoreDialogCancelListener;
import q11sender.Q11FilterSender;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.FiiOUsbDevice;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Q11FilterActivity extends BaseAppCompatActivity implements FilterAdapter.OnFilterSelectListener {

    public FilterAdapter adapter;
    public List<FilterAdapter.FilterItem> filterItems;
    /**
     * Holds the encoded filter byte; it is -1 when the intent has no "value", and -1 has bit 5
     * set, so the fifth item starts selected.
     */
    public int currentValue;
    /**
     * -1 when missing; applyFilter compares it with 106.
     */
    public int deviceType = -1;
    /**
     * Monitor the receiver notifies on permission broadcasts; no code in this class waits on it.
     */
    public final Object lock = new Object();
    public static final int defaultValue = 0x00;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_k9_filter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new RestoreDialogCancelListener(0x10,this));
        currentValue = getIntent().getIntExtra("value", -1);
        deviceType = getIntent().getIntExtra("deviceType", -1);
        // Bit 5 marks the fifth filter; otherwise bits 6-7 hold the filter index
        int index = currentValue & 0x00000020;
        if (index == 0x00000020) {
            index = 4;
        } else {
            // For example 0x82 has bit 5 clear, and 0x82 >> 6 & 3 is 2, so the third item is
            // marked.
            index = currentValue >> 6 & 0x00000003;
        }
        filterItems = new ArrayList<>();
        FilterAdapter.FilterItem linear = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_3), R.drawable.img_btr5_filter_3, index == 0);
        filterItems.add(linear);
        FilterAdapter.FilterItem minimum = new FilterAdapter.FilterItem(getString(R.string.ka2_filter_2), R.drawable.img_btr5_filter_1, index == 1);
        filterItems.add(minimum);
        FilterAdapter.FilterItem minimumFast = new FilterAdapter.FilterItem(getString(R.string.btr5_filter_4), R.drawable.img_btr5_filter_4, index == 2);
        filterItems.add(minimumFast);
        FilterAdapter.FilterItem minimumStraight = new FilterAdapter.FilterItem(getString(R.string.ka2_filter_4), R.drawable.img_btr5_filter_2, index == 3);
        filterItems.add(minimumStraight);
        FilterAdapter.FilterItem minimumApodizing = new FilterAdapter.FilterItem(getString(R.string.ka2_filter_5), R.drawable.img_ka2_filter_5, index == 4);
        filterItems.add(minimumApodizing);
        this.filterItems = filterItems;
        // The encoded value itself is the result code, so leaving without a pick hands the
        // incoming value back.
        setResult(currentValue);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_filter);
        adapter = new FilterAdapter(filterItems, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telrizo.control." + "USB_PERMISSION");
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // On API levels above 33 the exported flag is passed, as those versions require a flag for
        // receivers registered at run time.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usbReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(usbReceiver, intentFilter);
        }
    }

    @Override
    public final void onFilterSelected(int position) {
        // Single selection: every item is reset and only the tapped position stays selected.
        for (int i = 0; i < filterItems.size(); i++) {
            filterItems.get(i).selected = position == i;
        }
        adapter.setItems(filterItems);
        applyFilter(position);
    }

    public void applyFilter(int position) {
        // Same encoding as read in onCreate: 0x22 for the fifth filter, else index in bits 6-7
        if (position == 4) {
            currentValue = 0x22;
        } else {
            currentValue = 0x02 | (position << 6);
        }
        String message = String.format("0x%x", currentValue);
        byte value = (byte) currentValue;
        try {
            UsbHidDevice usbController = UsbDeviceManager.getInstance().getUsbHidDevice();
            if (usbController != null) {
                // Endpoint 0 of interface 0 is the one the request is set up on.
                UsbEndpoint ep_in =
                        usbController.getUsbDevice().getInterface(0).getEndpoint(0);
                UsbRequest usbRequest = new UsbRequest();
                UsbDeviceConnection usbDeviceConnection =
                        usbController.getUsbManager().openDevice(usbController.getUsbDevice());
                // openDevice returns null when the device cannot be opened; then nothing is sent
                // and the result stays at its last value.
                if (usbDeviceConnection != null) {
                    usbRequest.initialize(usbDeviceConnection, ep_in);
                    if (deviceType == 106){
                        Q11FilterSender.sendFilter(usbDeviceConnection,
                                ep_in,
                                usbRequest,
                                value);
                    } else {
                        Q11FilterSender.sendFilter(usbDeviceConnection,
                                ep_in,
                                usbRequest,
                                value);
                    }
                    // The result is updated only after the send returns without throwing.
                    setResult(currentValue);
                    // A new connection is opened and closed for each selection.
                    usbDeviceConnection.close();
                }
                usbRequest.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (("com.telrizo.control." + "USB_PERMISSION").equals(action)) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                // Waiters are woken on denial and on a grant that carries a device, but not on a
                // grant without one.
                if (granted) {
                    if (usbDevice != null) {
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }
                } else {
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            } else {
                if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    UsbHidDevice usbHidDevice = UsbDeviceManager.getInstance().getUsbHidDevice();
                    // Objects.equals keeps a detach broadcast without a device from matching; only
                    // the registered device's detach closes the screen.
                    if (usbHidDevice != null && Objects.equals(device, usbHidDevice.getUsbDevice())) {
                        finish();
                    }
                }
            }
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(usbReceiver);
    }
}

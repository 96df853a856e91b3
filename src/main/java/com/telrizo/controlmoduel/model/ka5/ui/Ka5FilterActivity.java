/*
 * Lets the user pick one of five KA5 filters from a list and sends the choice to the connected USB
 * device. The current filter arrives as the int extra "value" and marks the matching item. On each
 * tap, onFilterSelected updates the check marks, writes a feature report with the new index over a
 * short-lived connection, and sets that index as the activity result.
 */
package com.telrizo.controlmoduel.model.ka5.ui;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import com.telrizo.controlmoduel.model.ka3.bean.Ka3Command;
import com.telrizo.controlmoduel.model.ka3.bean.Ka3CommandFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import clickaction.ButtonClickAction;
import com.telrizo.controlmoduel.base.FilterAdapter;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.FiiOUsbDevice;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

public class Ka5FilterActivity extends BaseAppCompatActivity implements FilterAdapter.OnFilterSelectListener {
    public FilterAdapter filterAdapter;
    public List<FilterAdapter.FilterItem> filters;
    public static final int defaultValue = 0;
    /**
     * Index of the checked filter, 0 to 4, or -1 when no "value" extra was passed; it also serves
     * as the activity result code.
     */
    public int selectedIndex;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_k9_filter;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ButtonClickAction(6, this));
        int intExtra = getIntent().getIntExtra("value", -1);
        this.selectedIndex = intExtra;
        this.filters = new ArrayList();
        // List position equals the index sent to the device, so item i is checked when
        // selectedIndex == i; with -1 no item is checked.
        this.filters.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_short_delay_sharp_Roll_Off_Filter), R.drawable.img_btr5_filter_3, this.selectedIndex == 0));
        this.filters.add(new FilterAdapter.FilterItem(getString(R.string.ka2_filter_2), R.drawable.img_btr5_filter_1, this.selectedIndex == 1));
        this.filters.add(new FilterAdapter.FilterItem(getString(R.string.btr3k_short_Delay_Slow_Roll_Off_Filter), R.drawable.img_btr5_filter_4, this.selectedIndex == 2));
        this.filters.add(new FilterAdapter.FilterItem(getString(R.string.ka2_filter_4), R.drawable.img_btr5_filter_2, this.selectedIndex == 3));
        this.filters.add(new FilterAdapter.FilterItem(getString(R.string.ka2_filter_5), R.drawable.img_ka2_filter_5, this.selectedIndex == 4));
        // Set up front so that leaving without a tap returns the incoming index.
        setResult(this.selectedIndex);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_filter);
        FilterAdapter filterAdapter2 = new FilterAdapter(this.filters, this);
        this.filterAdapter = filterAdapter2;
        rv.setAdapter(filterAdapter2);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }


    @Override
    public final void onFilterSelected(int position) {
        for (int i = 0; i < filters.size(); i++) {
            // Exactly one item ends up selected: the one at position.
            this.filters.get(i).selected = position == i;
        }
        this.filterAdapter.setItems(this.filters);
        this.selectedIndex = position;
        try {
            // With no registered device, or when openDevice returns null, nothing is sent and the
            // result keeps its previous value, although the list already shows the new choice.
            UsbHidDevice device = UsbDeviceManager.getInstance().getUsbHidDevice();
            if (device != null) {
                UsbDeviceConnection open = device.getUsbManager().openDevice(device.getUsbDevice());
                if (open != null) {
                    int usbInterfaceIndex = device.getInterfaceId();
                    // 3-byte command header followed by the selected filter index
                    byte[] bytes = new byte[7];
                    System.arraycopy(Ka3Command.KA3_SET_FILTER, 0, bytes, 0, 3);
                    // Byte 3 carries the filter index and bytes 4 to 6 stay zero; choosing the
                    // third row, for example, sends the three header bytes followed by 2.
                    bytes[3] = (byte) this.selectedIndex;
                    Ka3CommandFactory.setFeatureReport(bytes, open, usbInterfaceIndex);
                    // The result is updated only after the report call returns without throwing.
                    setResult(this.selectedIndex);
                    open.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs the USB control base setup, then reads the launching intent and builds a UsbHelper whose
 * reference is not kept.
 */
package com.telrizo.controlmoduel.model.bt11usb.activity;

import android.os.Bundle;

import com.telrizo.controlmoduel.base.BaseUsbControlActivity;

import usb.UsbHelper;

public abstract class Bt11UsbOtaUpgradeActivity extends BaseUsbControlActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getIntent();
        new UsbHelper();
    }
}

/*
 * Fills in the device-specific hooks of Utws5SppActivity for device id 19. It supplies four FW5
 * fragments, records the device version, opens Fw5SettingActivity with that version, and shows the
 * EQ tab.
 */
package com.telrizo.controlmoduel.model.fw5.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.utws5Control.ui.Utws5SppActivity;

import java.util.regex.Pattern;

import fw5fragment.Fw5AudioFragment;
import fw5fragment.Fw5EqFragment;
import fw5fragment.Fw5ExplainFragment;
import fw5fragment.Fw5StateFragment;

import log.LogUtil;

import state.DeviceStateFragment;

import ad.DeviceNameViewModel;

public class Fw5SppActivity extends Utws5SppActivity{
    public static final int INITIAL_INDEX = 0;
    /**
     * Last version passed to updateVersion; it is null until then and is sent as the "version"
     * extra to settings.
     */
    public String deviceVersion;

    @Override
    public final String getFragmentTitle(Fragment fragment) {
        return super.getFragmentTitle(fragment);
    }

    @Override
    public final void initFragments(){
        // Rebuilds the list so it holds only the four new fragments, in the order state, EQ,
        // audio, explain.
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        Fw5StateFragment remoteControl = new Fw5StateFragment();
        Fw5EqFragment eqFragment = new Fw5EqFragment();
        Fw5AudioFragment editFragment = new Fw5AudioFragment();
        Fw5ExplainFragment explainFragment = new Fw5ExplainFragment();
        fragments.add(remoteControl);
        fragments.add(eqFragment);
        fragments.add(editFragment);
        fragments.add(explainFragment);
        switchFragment(remoteControl);
        //1.连接设备标题
        toolbarTitle.setText(getString(R.string.new_btr3_state));
        DeviceNameViewModel viewModel = new ViewModelProvider(this).get(DeviceNameViewModel.class);
        // Keeps the EQ checkbox in step with the view model's eqEnabled value.
        viewModel.eqEnabled.observe(this, s -> eqEnableCheckBox.setChecked(s));
    }


    @Override
    public final void updateVersion(String version) {
        // Only a changed version is stored and logged, so repeated reports of the same version do
        // nothing.
        if (!version.equals(deviceVersion)) {
            device.getAddress();
            Pattern pattern = LogUtil.pattern;
            deviceVersion = version;
            // The log runs after 1000 ms and reads the field at that moment, so it shows the
            // newest version even if it changed again during the delay.
            messageHandler.postDelayed(() -> {
                if (deviceVersion != null) {
                    LogUtil.d(this, "[initInfo] updateVersion：" + device.getAddress() + "，" + deviceVersion);
                }
            }, 1000);
        }
    }

    @Override
    public final void openSettings(){
        // Index 0 must hold a DeviceStateFragment; its deviceName goes to settings, and the result
        // arrives under request code 4100.
        DeviceStateFragment fragment5 = (DeviceStateFragment) fragments.get(0);
        String deviceName = null;
        if (fragment5 != null) {
            deviceName = fragment5.deviceName;
        }
        Intent intent = new Intent(this, Fw5SettingActivity.class);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("version", deviceVersion);
        intent.putExtra("device", device);
        startActivityForResult(intent, 4100);
        overridePendingTransition(R.anim.push_right_in, 0);
    }

    @Override
    public final int getDeviceId() {
        return 19;
    }

    @Override
    public final void showEqTab(){
        // Makes the EQ tab layout visible.
        findViewById(R.id.ll_eq).setVisibility(View.VISIBLE);
    }
}

/*
 * Shows the EH3 status tab: battery, decode info, three toggle-and-choice groups for format LED,
 * power LED and charge control, and an auto power-off slider with a notification dialog. Checkbox
 * toggles go straight to StateModel setters. Radio groups, the slider and the notification button
 * go to separate listener objects built with this fragment. The model's running flag and queued
 * message 0 are cleared on pause or hide, and start is called again on resume or show. afterStart
 * keeps onResume from starting the model a second time right after view creation.
 */
package com.telrizo.control.model.eh3control.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import base.common.bluetooth.command.CommandController;
import base.common.app.device.shared.dialog.BtSelectDialog;
import base.common.app.device.eh3.handler.NotificationClickListener;
import base.common.app.device.eh3.handler.StateListenerImpl;
import base.common.app.device.eh3.handler.StateRadioListener;
import base.common.app.device.eh3.handler.StateSliderListener;
import base.common.app.device.eh3.listener.StateListener;
import base.common.app.device.eh3.model.StateModel;
import com.telrizo.controlmoduel.views.CommonDialog;

import com.telrizo.control.R;
import com.telrizo.control.views.Q5sPowerOffSlider;

public class Eh3StateFragment extends Eh3BaseFragment<StateModel, StateListener>
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, BtSelectDialog.BtSelectListener {
    public static final String TAG = "Eh3StateFragment";
    /**
     * Set once the view is created, which has already started the model. The onResume that follows
     * skips a second start and then clears the flag.
     */
    public boolean afterStart = false;

    public ImageView iv_battery;
    public TextView tv_battery;
    public ImageView iv_eh3_bitmap;
    public TextView tv_decode;
    public CheckBox cb_format_led;
    public CheckBox cb_power_led;
    public CheckBox cb_charge_control;
    public RadioGroup rg_format_led_select;
    public RadioGroup rg_power_led_select;
    public RadioGroup rg_charge_select;
    public Q5sPowerOffSlider q5sPowerOffSlider;
    public TextView tv_power_off_value;
    public ImageButton ib_power_off_notification;

    /**
     * Built on first use and reused; its text is replaced on every show.
     */
    public CommonDialog notificationDialog;

    public static final int[] batteryImage = {2131230887, 2131230889, 2131230890, 2131230891, 2131230892, 2131230888};

    private void setPowerOffText(String text){
        tv_power_off_value.setText(text);
    }

    @Override
    public StateModel createModel(StateListener listener, CommandController controller) {
        return new StateModel(listener, controller);
    }

    @Override
    public int getLayout() {
        return 2131492931;
    }

    @Override
    public int getResourceId(boolean check) {
        return check ? 2131230859 : 2131230860;
    }

    @Override
    public String getTitle(Context context) {
        return context != null ? context.getString(2131558549) : "";
    }

    @Override
    public StateListener getListener() {
        return new StateListenerImpl(this);
    }

    @Override
    public void initViews(View fragmentView) {
        iv_battery = fragmentView.findViewById(R.id.iv_battery_state);
        tv_battery = fragmentView.findViewById(R.id.tv_battery_state);

        iv_eh3_bitmap = fragmentView.findViewById(R.id.eh3_bitmap);
        tv_decode = fragmentView.findViewById(R.id.tv_decode);

        cb_format_led = fragmentView.findViewById(R.id.state_format_cb);
        cb_power_led = fragmentView.findViewById(R.id.state_power_cb);
        cb_charge_control = fragmentView.findViewById(R.id.state_charge_cb);
        cb_format_led.setOnCheckedChangeListener(this);
        cb_power_led.setOnCheckedChangeListener(this);
        cb_charge_control.setOnCheckedChangeListener(this);

        rg_format_led_select = fragmentView.findViewById(R.id.rg_format_led);
        rg_power_led_select = fragmentView.findViewById(R.id.rg_power_led);
        rg_charge_select = fragmentView.findViewById(R.id.rg_charge_control);
        rg_format_led_select.setOnCheckedChangeListener(radioGroupListener);
        rg_power_led_select.setOnCheckedChangeListener(radioGroupListener);
        rg_charge_select.setOnCheckedChangeListener(radioGroupListener);

        tv_power_off_value = fragmentView.findViewById(R.id.tv_power_off_value);
        q5sPowerOffSlider = fragmentView.findViewById(R.id.q5s_power_off_slider);
        q5sPowerOffSlider.setOnProgressChange(sliderListener);

        ib_power_off_notification = fragmentView.findViewById(R.id.ib_power_off_notification);
        ib_power_off_notification.setOnClickListener(new NotificationClickListener(this));
    }

    /**
     * Field initializers run at construction, before initViews, so these listeners are non-null
     * when the views are bound.
     */
    public RadioGroup.OnCheckedChangeListener radioGroupListener = new StateRadioListener(this);
    public Q5sPowerOffSlider.PowerOffChangeListener sliderListener = new StateSliderListener(this);

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses count, so setChecked calls from code send no commands back to the
        // device.
        if (!buttonView.isPressed()) return;
        switch (buttonView.getId()) {
            case R.id.state_format_cb:
                eh3Model.setFormatLed(isChecked);
                break;
            case R.id.state_power_cb:
                eh3Model.setPowerLed(isChecked);
                break;
            case R.id.state_charge_cb:
                eh3Model.setChargeControl(isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_dialog_simple_cancle_btn) {
            if (notificationDialog != null) notificationDialog.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        afterStart = true;
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding stops the model the same way onPause does: running goes false and any pending
        // message 0 is dropped.
        if (hidden) {
            eh3Model.running = false;
            eh3Model.handler.removeMessages(0);
        } else {
            eh3Model.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (eh3Model != null) {
            StateModel stateModel = (StateModel) this.eh3Model;
            stateModel.running = false;
            stateModel.handler.removeMessages(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: on first display, onCreateView starts the model and sets afterStart true, then
        // onResume skips the start and sets it false. A later pause and resume calls start exactly
        // once.
        if ((eh3Model != null) && (afterStart == false)) {
            StateModel stateModel = (StateModel) this.eh3Model;
            stateModel.start();
        }
        afterStart = false;
    }

    public void showNotificationDialog(String notification) {
        if (this.notificationDialog == null) {
            // Built with the host activity, so this must run while the fragment is attached.
            CommonDialog.Builder builder = new CommonDialog.Builder<>(getActivity());
            builder.setStyle(2131624435);
            builder.setLayout(2131492907);
            builder.cancelable = true;
            builder.setOnClickListener(R.id.common_dialog_simple_cancle_btn, this);
            builder.setGravity(Gravity.CENTER);
            this.notificationDialog = builder.build();
        }
        // Unlike the dialog itself, the text is set on every call, so each notification replaces
        // the last.
        TextView dialogMsg = (TextView) this.notificationDialog.getView(R.id.common_dialog_simple_content_tv);
        dialogMsg.setText(notification);
        this.notificationDialog.show();
    }

    /**
     * BtSelectDialog callbacks have no effect in this fragment.
     */
    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDecodeTypeStateChanged(String item, boolean select) {

    }
}

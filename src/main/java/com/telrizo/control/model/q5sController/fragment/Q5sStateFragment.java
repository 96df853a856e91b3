/*
 * Runs the device state page. It has charge and LED switches, each with a pair of mutually
 * exclusive index boxes, plus a power-off timer slider, battery views, a shut-down button with a
 * confirmation dialog, decode-type selection through a Btr3DecodeDialog, and info dialogs. User
 * changes go to a Q5sStateModel that the base class builds with a Q5sStateCallback around this
 * fragment. The two CommonDialogs are created lazily on first use and then reused. onDetach
 * dismisses the decode dialog, drops the version listener and clears the model's active flag.
 */
package com.telrizo.control.model.q5sController.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.device.control.DeviceController;
import app.core.feature.control.btr3.dialog.Btr3DecodeDialog;
import app.core.feature.control.q5s.callback.Q5sStateCallback;
import app.core.feature.control.q5s.listener.Q5sStateListener;
import app.core.feature.control.q5s.model.Q5sStateModel;
import com.telrizo.controlmoduel.views.CommonDialog;

import com.telrizo.control.model.q5sController.ui.Q5sControllerActivity;
import com.telrizo.control.views.Q5sPowerOffSlider;

public class Q5sStateFragment extends Q5sBaseFragment<Q5sStateModel, Q5sStateListener> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, Q5sPowerOffSlider.PowerOffChangeListener, Btr3DecodeDialog.BtSelectListener {
    public static final String TAG = "Q5sStateFragment";
    /**
     * Six resource ids in a fixed order; any index into this array must stay within 0 to 5.
     */
    public static final int[] batteryImage = {2131230887, 2131230889, 2131230890,
            2131230891, 2131230892, 2131230888};

    public CheckBox cb_led, cb_led_index1, cb_led_index2;
    public CheckBox cb_charge, cb_charge_index1, cb_charge_index2;
    public TextView tv_charge_value, tv_led_value, tv_power_off_value, tv_battery, tv_decode;
    public ImageButton ib_led_notification, ib_power_off_notification,ib_bt_notification;
    public Q5sPowerOffSlider q5sPowerOffSlider;
    public ImageView iv_battery;
    public Button btn_shut_down;
    public CommonDialog commandSelectDialog;
    public CommonDialog notificationDialog;
    public RelativeLayout rl_decode_select;
    public Btr3DecodeDialog btr3Dialog;
    /**
     * Assigned through setVersionInterface and cleared in onDetach.
     */
    public Q5sControllerActivity.VersionListener versionInterface;

    @Override
    public int getLayout() {
        return 2131492942;
    }

    @Override
    public int getResourceId(boolean isSelect) {
        return isSelect ? 2131230859 : 2131230860;
    }

    @Override
    public Q5sStateListener getListener() {
        return new Q5sStateCallback(this);
    }

    @Override
    public Q5sStateModel createModel(Q5sStateListener listener, DeviceController controller) {
        return new Q5sStateModel(listener, controller);
    }

    @Override
    public void initViews(View view) {
        tv_decode = (TextView) view.findViewById(2131296689);
        tv_charge_value = (TextView) view.findViewById(2131296683);
        tv_led_value = (TextView) view.findViewById(2131296710);
        cb_charge = (CheckBox) view.findViewById(2131296327);
        cb_charge.setOnCheckedChangeListener(this);
        ib_power_off_notification = (ImageButton) view.findViewById(2131296422);
        ib_power_off_notification.setOnClickListener(this);
        cb_charge_index1 = (CheckBox) view.findViewById(2131296329);
        cb_charge_index2 = (CheckBox) view.findViewById(2131296330);
        cb_charge_index1.setOnCheckedChangeListener(this);
        cb_charge_index2.setOnCheckedChangeListener(this);
        cb_led = (CheckBox) view.findViewById(2131296346);
        cb_led.setOnCheckedChangeListener(this);
        cb_led_index1 = (CheckBox) view.findViewById(2131296347);
        cb_led_index2 = (CheckBox) view.findViewById(2131296348);
        cb_led_index1.setOnCheckedChangeListener(this);
        cb_led_index2.setOnCheckedChangeListener(this);
        ib_led_notification = (ImageButton) view.findViewById(2131296420);
        ib_led_notification.setOnClickListener(this);
        tv_power_off_value = (TextView) view.findViewById(2131296724);
        q5sPowerOffSlider = (Q5sPowerOffSlider) view.findViewById(2131296606);
        q5sPowerOffSlider.setOnProgressChange(this);
        iv_battery = (ImageView) view.findViewById(2131296437);
        tv_battery = (TextView) view.findViewById(2131296667);
        btn_shut_down = (Button) view.findViewById(2131296308);
        btn_shut_down.setOnClickListener(this);
        ImageButton btn_setting = (ImageButton) view.findViewById(2131296417);
        btn_setting.setOnClickListener(this);
        rl_decode_select = (RelativeLayout) view.findViewById(2131296558);
        rl_decode_select.setOnClickListener(this);
        ib_bt_notification = (ImageButton) view.findViewById(2131296409);
        ib_bt_notification.setOnClickListener(this);
        // The decode dialog is created with the host activity and reports back to this fragment,
        // which is set as its BtSelectListener.
        btr3Dialog = new Btr3DecodeDialog(getActivity());
        btr3Dialog.listener = this;
    }


    @Override
    public String getTitle(Context context) {
        return context != null ? context.getString(2131558549) : "";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only touch-driven changes pass this check. setChecked calls made in code, including the
        // ones below, leave isPressed false and return here, which stops the pair logic from
        // re-triggering itself.
        if (!buttonView.isPressed()) return;
        switch (buttonView.getId()) {
            // Main charge switch: sends the new state, then shows one of two strings depending on
            // it.
            case 2131296327:
                q5sModel.setChargeEnabled(isChecked);
                tv_charge_value.setText(isChecked ? getActivity().getString(2131558586) : getActivity().getString(2131558581));
                break;
            // Each index pair acts like a radio group. Unchecking the checked box by hand
            // re-checks it, and checking a box sends its index and unchecks the other. For
            // example, tapping cb_charge_index2 sends index 0 and clears cb_charge_index1, while
            // cb_charge_index1 sends 1.
            case 2131296329:
                if (!isChecked) {
                    buttonView.setChecked(true);
                } else {
                    q5sModel.setChargeIndex(1);
                    cb_charge_index2.setChecked(false);
                }
                break;
            case 2131296330:
                if (!isChecked) {
                    buttonView.setChecked(true);
                } else {
                    q5sModel.setChargeIndex(0);
                    cb_charge_index1.setChecked(false);
                }
                break;
            // The LED switch and its index pair follow the same pattern as the charge controls
            // above, with cb_led_index1 sending 1 and cb_led_index2 sending 0.
            case 2131296346:
                q5sModel.setLedEnabled(isChecked);
                tv_led_value.setText(isChecked ? getActivity().getString(2131558586) : getActivity().getString(2131558581));
                break;
            case 2131296347:
                if (!isChecked) {
                    buttonView.setChecked(true);
                } else {
                    q5sModel.setLedIndex(1);
                    cb_led_index2.setChecked(false);
                }
                break;
            case 2131296348:
                if (!isChecked) {
                    buttonView.setChecked(true);
                } else {
                    q5sModel.setLedIndex(0);
                    cb_led_index1.setChecked(false);
                }
                break;
        }

    }
    /**
     * Built once on the first call and kept in the field; later calls only swap the message text
     * before showing it.
     */
    private void showNotificationDialog(String content) {
        if (notificationDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setStyle(2131624435);
            builder.setLayout(2131492907);
            builder.cancelable = true;
            // Its button reports to onClick, which cancels this dialog.
            builder.addClickListener(2131296305, this);
            builder.setGravity(Gravity.CENTER);
            notificationDialog = builder.build();
        }
        TextView textView = (TextView) notificationDialog.findView(2131296717);
        textView.setText(content);
        notificationDialog.show();
    }

    private void showSelectDialog() {
        if (commandSelectDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setStyle(2131624435);
            builder.setLayout(2131492904);
            builder.cancelable = true;
            builder.addClickListener(2131296300, this);
            builder.addClickListener(2131296302, this);
            builder.setGravity(Gravity.CENTER);
            commandSelectDialog = builder.build();
            // The description is set only when the dialog is built, since the same dialog is
            // reused for every shut-down request.
            TextView tv_desc = (TextView) commandSelectDialog.findView(2131296748);
            tv_desc.setText("是否关闭设备");
        }
        commandSelectDialog.show();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Forwards the decode dialog's confirmation to the model; while the model is null the call
        // is skipped.
        if (q5sModel != null) {
            ((Q5sStateModel) q5sModel).confirmDecode();
        }
    }


    /**
     * BTR3选择回调里的
     */
    @Override
    public void onDecodeTypeStateChanged(String type, boolean isSelect) {
        // Passes each decode type's selection state from the dialog through to the model.
        if (q5sModel != null) {
            ((Q5sStateModel) q5sModel).setDecodeTypeState(type, isSelect);
        }
    }
    public void shutDownDevice() {
        // onClick calls this from the confirm button of the shut-down dialog, before closing it.
        if (q5sModel != null) {
            ((Q5sStateModel) q5sModel).shutDown();
        }
    }
    @Override
    public void onClick(View v) {
        // One listener serves both the page views and the buttons inside both CommonDialogs, so
        // ids from the dialog layouts and the page layout share this switch.
        switch (v.getId()) {
            case 2131296300:
                // The cancel and confirm ids are registered only in showSelectDialog, so they can
                // only arrive once commandSelectDialog exists.
                commandSelectDialog.cancel();
                break;
            case 2131296302:
                shutDownDevice();
                commandSelectDialog.cancel();
                break;
            case 2131296305:
                if (notificationDialog != null) {
                    notificationDialog.cancel();
                }
                break;
            case 2131296308:
                showSelectDialog();
                break;
            // The setting button and the decode row both ask the model to open decode selection.
            case 2131296417:
            case 2131296558:
                if(q5sModel!=null){
                    ((Q5sStateModel)q5sModel).openDecodeSelect();
                }
                break;
            case 2131296420:
                // Each info button shows its own string in the shared notification dialog.
                showNotificationDialog(getContext().getString(2131558571));
                break;
            case 2131296422:
                showNotificationDialog(getContext().getString(2131558572));
                break;
            case 2131296409:
                showNotificationDialog(getContext().getString(2131558563));
                break;
        }
    }

    @Override
    public void onPowerOffChange(int id, int progress, float value) {
        // The model receives the new value only when progress equals 1, while the minutes label is
        // refreshed on every report. For example, a report with progress 0 updates the text but
        // sends nothing.
        if (progress == 1) {
            q5sModel.setPowerOff(value);
        }
        int time = q5sModel.getPowerOffMinutes(value);
        setPowerOffValueText(time);
    }


    public final void setPowerOffValueText(int time) {
        // Appends the unit with no space, so 15 shows as "15min".
        tv_power_off_value.setText(time + "min");
    }

    public void setVersionInterface(Q5sControllerActivity.VersionListener versionInterface) {
        this.versionInterface = versionInterface;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses the decode dialog's inner dialog if it was created, so it is not left showing
        // after the fragment detaches.
        if(btr3Dialog.dialog!=null){
            btr3Dialog.dialog.dismiss();
        }
        this.versionInterface = null;
        if(q5sModel!=null){
            // Clears the model's active flag once the fragment leaves its activity.
            q5sModel.active=false;
        }
    }
}

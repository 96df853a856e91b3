/*
 * Shows a device state page and edits it. It binds checkboxes, radio groups, sliders and buttons
 * from fragment_btr5_state and passes user changes to a Btr5StateModel. That model also owns the
 * polling flag, handler, executor, and the query and refresh runnables. Some changes pass through
 * this class and others through helper listener objects built with this fragment. An isPressed
 * check filters out changes made from code. Hiding the page stops polling and clears queued work,
 * and showing it runs a query at once and schedules a refresh five seconds later.
 */
package com.telrizo.control.model.btr5control.fragment;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.control.connection.command.CommandController;
import lib.control.app.device.common.dialog.BtSelectDialog;
import lib.control.app.device.btr5.listener.Btr5StateListener;
import lib.control.app.device.btr5.listener.RadioCheckListener;
import lib.control.app.device.btr5.listener.CacheListener;
import lib.control.app.device.btr5.listener.PowerOffListener;
import lib.control.app.device.btr5.callback.Btr5Listener2;
import lib.control.app.device.btr5.model.Btr5StateModel;

import com.telrizo.control.R;
import com.telrizo.control.model.btr5control.view.Btr5CacheSlider;
import com.telrizo.control.views.Q5sPowerOffSlider;

/**
 * The class is its own listener for checkbox changes, clicks on the decode row and info buttons,
 * and the callbacks of the decode-selection dialog.
 */
public class Btr5StateFragment extends Btr5BaseFragment<Btr5StateModel, Btr5Listener2> implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener, BtSelectDialog.BtSelectListener{
    public static final String TAG = "Btr5StateFragment";
    public ImageView iv_btr5_bitmap,iv_battery;
    public TextView tv_battery;
    public RelativeLayout rl_decode_select;
    public ImageButton ib_go_select,ib_vehicle_compensation,ib_headphone_compensation,ib_power_off_notification;
    public CheckBox cb_charge_control,cb_headphone_decode_control,cb_protect,cb_vehicle_control;
    public RadioGroup rg_charge_select,rg_headphone_select,rg_output_proity,rg_menu_option;
    public TextView tv_charge_value,tv_protect_value,tv_vehicle_value,tv_power_off_value,tv_cache_value,tv_lcd_dismiss_value,tv_decode;
    /**
     * initViews registers this one instance on all four radio groups, and it is built with this
     * fragment as its argument.
     */
    public RadioGroup.OnCheckedChangeListener radioGroupOnCheckListener = new RadioCheckListener(this);
    /**
     * initViews registers this one object on both sl_q5s_power_off and sl_lcd_dismiss, so a single
     * listener serves both sliders.
     */
    public Q5sPowerOffSlider.PowerOffChangeListener powerOffListener = new PowerOffListener(this);
    public Btr5CacheSlider.ProgressListener btr5cacheListener = new CacheListener(this);
    /**
     * Stays null until the first click on the decode row, then the fragment keeps and reuses it.
     */
    public BtSelectDialog btSelectDialog ;
    /**
     * Indices 0 to 4 hold battery_0 through battery_80, and index 5 holds the charging image, so
     * any index used to read this array must stay within 0..5.
     */
    public static final int[] batteryImage = new int[]{
            R.mipmap.battery_0,
            R.mipmap.battery_20,
            R.mipmap.battery_40,
            R.mipmap.battery_60,
            R.mipmap.battery_80,
            R.mipmap.battery_charging
    };
    public Q5sPowerOffSlider sl_q5s_power_off,sl_lcd_dismiss;
    public Btr5CacheSlider sl_btr5_cache;


    /**
     * Forwards the chosen decode type and its on/off flag to the model, and does nothing while the
     * model is still null.
     */
    @Override
    public void onDecodeTypeStateChanged(String decodeType, boolean isDecodeOn) {
        if (btr5Model != null){
            btr5Model.setDecodeType(decodeType,isDecodeOn);
        }
    }

    @Override
    public void onConfirm() {
        if (btr5Model != null){
            btr5Model.confirm();
        }
    }

    /**
     * Cancelling sends nothing to the device and only resets the model's selectState to 0.
     */
    @Override
    public void onCancel() {
        if (btr5Model != null){
            btr5Model.selectState = 0;
        }
    }

    /**
     * Stops polling and drops queued what-0 messages, so the handler does not keep firing
     * refreshes after this fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        btr5Model.polling = false;
        btr5Model.handler.removeMessages(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // With no model there is nothing to pause or resume.
        if (btr5Model == null) return;
        if (hidden){
            btr5Model.polling = false;
            btr5Model.handler.removeMessages(0);
        }else{
            // When the page is shown again, a query runs at once on the model's executor before
            // polling is re-armed.
            btr5Model.executor.execute(btr5Model.queryRunnable);
            btr5Model.polling = true;
            // Handler.post wraps runnables in messages whose what is 0, so this call also removes
            // a refresh that is already queued. Without it, hiding and showing the page quickly
            // would leave two refreshes pending.
            btr5Model.handler.removeMessages(0);
            btr5Model.handler.postDelayed(btr5Model.refreshRunnable,5000);
        }
    }

    @Override
    public String getTitle(Context context) {
        // The title is an empty string when no context is given.
        if (context != null){
            return context.getString(R.string.fiio_btr5);
        }
        return "";
    }

    /**
     * Passing true gives icon_main and false gives icon_main_1. The activity passes true when this
     * page is not the current one.
     */
    @Override
    public int getResourceId(boolean isHideAction) {
        return isHideAction?R.mipmap.icon_main:R.mipmap.icon_main_1;
    }

    /**
     * Every call builds a new listener bound to this fragment.
     */
    @Override
    public Btr5Listener2 getListener() {
        return new Btr5StateListener(this);
    }

    @Override
    public Btr5StateModel createModel(Btr5Listener2 mListener, CommandController commandController) {
        return new Btr5StateModel(mListener,commandController);
    }

    @Override
    public void onClick(View v) {
        // A click only counts while the view is pressed, so clicks issued from code without a
        // touch do nothing.
        if (!v.isPressed()) return;
        switch (v.getId()) {
            case R.id.ib_go_select://强制解码选择的箭头
            case R.id.rl_decode_select://解码选择
                // The dialog is built once and keeps this fragment as its listener for later
                // clicks.
                if (btSelectDialog == null){
                    btSelectDialog = new BtSelectDialog(getActivity());
                    btSelectDialog.btSelectListener = this;
                }
                // skip if the decode type was already requested
                if (!btr5Model.decodeTypeRequested){
                    // Command 1047 goes out with an empty payload. Only this path sets the flag,
                    // and only after sending, so while the model keeps it true, further taps send
                    // nothing.
                    btr5Model.sendCommand(1047, new byte[0]);
                    btr5Model.decodeTypeRequested = true;
                }
                break;
            // Each of the three info buttons only opens a notice dialog with a fixed string and
            // sends nothing to the device.
            case R.id.ib_header_compensation://耳机补偿
                showNotificationDialog(getString(R.string.btr5_dialog_headphone_compensation));
                break;
            case R.id.ib_vehicle_compensation://车载补偿
                showNotificationDialog(getString(R.string.btr5_dialog_vehicle_compensation));
                break;
            case R.id.ib_power_off_notification://关机提示
                showNotificationDialog(getString(R.string.box_dialog_power_off_notification_desp));
                break;
            // Any other id is handled by the base class.
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A setChecked call made from code leaves the view unpressed, so that change returns here
        // and sends nothing.
        if (!buttonView.isPressed()) return;
        // Only the charge and vehicle boxes have cases here. cb_headphone_decode_control and
        // cb_protect reach this method but match no case.
        switch (buttonView.getId()) {
            // The model is told first, and then the label is set locally: function_order_disabled
            // when checked, function_order_progress_disabled when not.
            case R.id.cb_charge_control://充电控制
                btr5Model.setChargeControl(isChecked);
                String charge_switch = isChecked?getString(R.string.function_order_disabled):getString(R.string.function_order_progress_disabled);
                tv_charge_value.setText(charge_switch);
                break;
            case R.id.cb_vehicle_control://车载控制
                btr5Model.setVehicleControl(isChecked);
                String switch_value = isChecked?getString(R.string.function_order_disabled):getString(R.string.function_order_progress_disabled);
                tv_vehicle_value.setText(switch_value);
                break;
        }
    }

    /**
     * Every view field stays null until this method runs. Some layout ids differ from their field
     * names: rg_charge_function feeds rg_charge_select, rg_headphone feeds rg_headphone_select,
     * rg_output feeds rg_output_proity, and ib_header_compensation feeds
     * ib_headphone_compensation. Search by id when changing the layout.
     */
    @Override
    public void initViews(View view) {
        tv_decode = view.findViewById(R.id.tv_decode);
        rl_decode_select = view.findViewById(R.id.rl_decode_select);
        rl_decode_select.setOnClickListener(this);

        iv_btr5_bitmap = view.findViewById(R.id.iv_btr5_bitmap);

        iv_battery = view.findViewById(R.id.iv_battery);
        tv_battery = view.findViewById(R.id.tv_battery);

        cb_charge_control = view.findViewById(R.id.cb_charge_control);
        cb_headphone_decode_control = view.findViewById(R.id.cb_headphone_decode_control);
        cb_protect = view.findViewById(R.id.cb_protect);
        cb_vehicle_control = view.findViewById(R.id.cb_vehicle_control);
        cb_charge_control.setOnCheckedChangeListener(this);
        cb_headphone_decode_control.setOnCheckedChangeListener(this);
        cb_protect.setOnCheckedChangeListener(this);
        cb_vehicle_control.setOnCheckedChangeListener(this);

        rg_charge_select = view.findViewById(R.id.rg_charge_function);
        rg_charge_select.setOnCheckedChangeListener(radioGroupOnCheckListener);
        rg_headphone_select = view.findViewById(R.id.rg_headphone);
        rg_headphone_select.setOnCheckedChangeListener(radioGroupOnCheckListener);
        rg_output_proity = view.findViewById(R.id.rg_output);
        rg_output_proity.setOnCheckedChangeListener(radioGroupOnCheckListener);
        rg_menu_option = view.findViewById(R.id.rg_menu_option);
        rg_menu_option.setOnCheckedChangeListener(radioGroupOnCheckListener);

        tv_charge_value = view.findViewById(R.id.value_charge_control);
        tv_protect_value = view.findViewById(R.id.value_protect);
        tv_vehicle_value = view.findViewById(R.id.value_vehicle_control);
        tv_power_off_value = view.findViewById(R.id.value_power_off);
        tv_cache_value = view.findViewById(R.id.tv_cache_value);
        tv_lcd_dismiss_value = view.findViewById(R.id.tv_lcd_dismiss_value);

        // The power-off slider and the screen slider share powerOffListener, while the cache
        // slider has its own listener.
        sl_q5s_power_off = view.findViewById(R.id.sl_q5s_power_off);
        sl_q5s_power_off.setOnProgressChange(powerOffListener);
        sl_btr5_cache = view.findViewById(R.id.sl_btr5_cache);
        sl_btr5_cache.setOnProgressChange(btr5cacheListener);
        sl_lcd_dismiss = view.findViewById(R.id.sl_lcd_dismiss);
        sl_lcd_dismiss.setOnProgressChange(powerOffListener);

        ib_go_select = view.findViewById(R.id.ib_go_select);
        ib_vehicle_compensation = view.findViewById(R.id.ib_vehicle_compensation);
        ib_headphone_compensation = view.findViewById(R.id.ib_header_compensation);
        ib_power_off_notification = view.findViewById(R.id.ib_power_off_notification);
        ib_go_select.setOnClickListener(this);
        ib_vehicle_compensation.setOnClickListener(this);
        ib_headphone_compensation.setOnClickListener(this);
        ib_power_off_notification.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_btr5_state;
    }

    private void setPowerOffText(String value){
        tv_power_off_value.setText(value);
    }

    private void setChargeValueText(String value){
        tv_charge_value.setText(value);
    }

    private void setVehicleValueText(String value){
        tv_vehicle_value.setText(value);
    }

    private void setProtectValueText(String value){
        tv_protect_value.setText(value);
    }

    private void setLcdDismissValueText(String value){
        tv_lcd_dismiss_value.setText(value);
    }
}

/*
 * Shows and edits device state on the Eh3 state tab: battery, decode type, LED and charge
 * switches, LED mode choices and auto power-off time. User actions on check boxes, radio groups,
 * the slider and the decode row call setters on Eh3StateModel. The model reports state back
 * through the listener from getListener, whose callbacks mostly post view updates to the UI
 * thread. Queries start with queryCommand and stop with removeLoopQuery as the fragment resumes,
 * pauses, hides or shows. Decode type choice goes through a BTR3Dialog that reports back through
 * onDecodeTypeStateChanged, onCancel and onConfirm.
 */
package com.telrizo.controlmoduel.model.eh3control.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.btr3.dialog.BTR3Dialog;
import com.telrizo.controlmoduel.model.eh3control.listener.Eh3StateListener;
import com.telrizo.controlmoduel.model.eh3control.model.Eh3StateModel;
import com.telrizo.controlmoduel.utils.DensityUtils;
import com.telrizo.controlmoduel.views.CommonDialog;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

public class Eh3StateFragment extends Eh3BaseFragment<Eh3StateModel, Eh3StateListener> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, BTR3Dialog.onDecodeTypeStateListener {
    private static final String TAG = Eh3StateFragment.class.getSimpleName();
    /**
     * Battery icons indexed by the level from onUpdateBattery: index 0 is the empty icon and 5 the
     * full one, so level must be 0 to 5.
     */
    private static final int[] batteryImage = new int[]{R.drawable.icon_battery_0, R.drawable.icon_battery_20,
            R.drawable.icon_battery_40, R.drawable.icon_battery_60, R.drawable.icon_battery_80,
            R.drawable.icon_battery_100};

    private TextView tv_battery;
    private TextView tv_eh3_name;
    private TextView tv_power_off_value;
    private TextView tv_decode;
    private ImageView iv_battery;
    private ImageView iv_eh3_bitmap;
    private CheckBox cb_format_led;
    private CheckBox cb_power_led;
    private CheckBox cb_charge_control;
    private RadioGroup rg_format_led_select;
    private RadioGroup rg_power_led_select;
    private RadioGroup rg_charge_select;
    private RelativeLayout rl_indicator_layout;//指示灯选择布局
    private RelativeLayout rl_power_layout;//电源显示布局
    private Q5sPowerOffSlider q5sPowerOffSlider;
    private ImageButton ib_power_off_notification;
    private RelativeLayout rl_decode_select;
    private ImageButton ib_go_select;

    /**
     * Built on first use in showNotificationDialog and reused after that; its confirm button is
     * routed to onClick.
     */
    protected CommonDialog notificationDialog;
    /**
     * Created on the first click on the decode row; while it is null, onReceiveDecodeType shows
     * nothing.
     */
    private BTR3Dialog btSelectDialog;
    /**
     * Read only in initViews, so it must be set before the view is created; setting it later does
     * not change the shown name.
     */
    private String deviceName;
    /**
     * True from onCreateView until the next onResume, which then skips its query because initData
     * in the base class has just sent one.
     */
    private boolean afterStart = false;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set after super.onCreateView, whose initData has already called queryCommand.
        afterStart = true;
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (eh3Model != null) {
            // Stops the model's looped query while the fragment is paused; onResume starts it
            // again.
            eh3Model.removeLoopQuery();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // Example: the first resume after view creation sees afterStart true and sends no second
        // query; a resume after a later pause sees false and queries again.
        if (eh3Model != null && !afterStart) {
            eh3Model.queryCommand();
        }
        afterStart = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            //界面隐藏时，不进行查询命令
            eh3Model.removeLoopQuery();

        } else {
            // Showing the tab again restarts the query, as onResume does.
            eh3Model.queryCommand();
        }
    }

    /**
     * 添加的点击逻辑
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The notification dialog's confirm button shares this handler, and it only closes that
        // dialog.
        if (id == R.id.btn_notification_confirm) {
            if (notificationDialog != null) {
                notificationDialog.cancel();
            }
            return;
        }
        // The decode row and its arrow both start the same flow: the dialog is made ready, the
        // model is asked for the decode choices, and the reply is shown in onReceiveDecodeType.
        if (id == R.id.rl_decode_select || id == R.id.ib_go_select) {
            if (btSelectDialog == null) {
                btSelectDialog = new BTR3Dialog(getActivity());
                btSelectDialog.setonDecodeTypeStateListener(this);
            }
            eh3Model.getBluetoothDecodeSelection();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed drops calls caused by setChecked in the listener callbacks, so state read from
        // the device is not sent back to it.
        if (!buttonView.isPressed()){
            return;
        }
        int id = buttonView.getId();
        if(id == R.id.cb_format_led){
            // A checked format LED switch hides the mode buttons and shrinks the card; unchecking
            // it shows them again.
            eh3Model.setFormatLedEnable(isChecked);
            //同步指示灯选择布局显示状态
            setIndicatorRmViewVisible(isChecked?View.GONE:View.VISIBLE);
        }else if(id == R.id.cb_power_led){
            eh3Model.setPowerLedEnable(isChecked);
            setPowerRmViewVisible(isChecked?View.GONE:View.VISIBLE);
        }else if(id == R.id.cb_charge_control){
            // The charge switch only sends the value; its card height does not change.
            eh3Model.setChargeEnable(isChecked);
        }
    }

    /**
     * 设置自动关机时间文字
     * @param v
     */
    private void setPowerOffText(String v) {
        tv_power_off_value.setText(v);
    }

    /**
     * 设置卡片高度改变
     * @param visible
     */
    private void setIndicatorRmViewVisible(int visible){
        // Skips resizing when the fragment has no context or the views are not yet bound.
        if(getContext()==null||rl_indicator_layout==null){
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rl_indicator_layout.getLayoutParams();
        // Card height is 60dp when the radio group is hidden and 105dp when it is shown, converted
        // to pixels for the screen density.
        layoutParams.height = visible== View.GONE?DensityUtils.dp2px(getContext(),60):DensityUtils.dp2px(getContext(),105);
        rl_indicator_layout.setLayoutParams(layoutParams);
        rg_format_led_select.setVisibility(visible);
    }

    /**
     * Works the same way as setIndicatorRmViewVisible, but for the power LED card and its radio
     * group.
     */
    private void setPowerRmViewVisible(int visible){
        if(getContext()==null||rl_power_layout==null){
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rl_power_layout.getLayoutParams();
        layoutParams.height = visible== View.GONE?DensityUtils.dp2px(getContext(),60):DensityUtils.dp2px(getContext(),105);
        rl_power_layout.setLayoutParams(layoutParams);
        rg_power_led_select.setVisibility(visible);//切换选择状态按钮的显示
    }
    //制作监听逻辑
    private Q5sPowerOffSlider.OnProgressChange sliderListener = new Q5sPowerOffSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(int position, int type, float percent) {
            // Only a change of type 1 is sent to the model.
            if(type==1){
                eh3Model.setPowerOffValueByProgress(percent);
            }
            // The text is updated for every change, of any type, from the model's string for that
            // slider percent.
            setPowerOffText(eh3Model.getPowerOffStringBySliderProgress(percent));
        }
    };
    /**
     * One listener serves all three radio groups and tells them apart by the checked button id; an
     * id not matched below changes nothing.
     */
    private RadioGroup.OnCheckedChangeListener radioGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton radioButton =group.findViewById(checkedId);
            // As with the check boxes, only touches count, so setChecked from onFormatLedSelect or
            // onPowerLedSelect returns here.
            if(!radioButton.isPressed()){
                return;
            }
            if(checkedId == R.id.rb_format_led_1){
                // The first button sends 0 and the second sends 1, the same numbers
                // onFormatLedSelect uses as child positions.
                eh3Model.setFormatLedValue(0);
            }else if(checkedId == R.id.rb_format_led_2){
                eh3Model.setFormatLedValue(1);
            }else if(checkedId == R.id.rb_power_led_1){
                eh3Model.setPowerLedValue(0);
            }else if(checkedId == R.id.rb_power_led_2){
                eh3Model.setPowerLedValue(1);
            }
        }
    };
    @Override
    protected int getLayout() {
        return  R.layout.fragment_eh3_state;
    }

    @Override
    protected void initViews(View view) {
        tv_eh3_name = view.findViewById(R.id.tv_eh3_name);
        // A null name leaves the layout's own text in place.
        if(deviceName!=null){
            tv_eh3_name.setText(deviceName);
        }
        rl_indicator_layout = view.findViewById(R.id.rl_indicator_layout);
        rl_power_layout = view.findViewById(R.id.rl_power_layout);
        iv_battery = view.findViewById(R.id.iv_battery);
        tv_battery = view.findViewById(R.id.tv_battery);
        iv_eh3_bitmap = view.findViewById(R.id.iv_eh3_bitmap);
        tv_decode = view.findViewById(R.id.tv_decode);
        cb_format_led = view.findViewById(R.id.cb_format_led);
        cb_power_led = view.findViewById(R.id.cb_power_led);
        cb_charge_control = view.findViewById(R.id.cb_charge_control);
        // This fragment handles all three switches in onCheckedChanged.
        cb_format_led.setOnCheckedChangeListener(this);
        cb_power_led.setOnCheckedChangeListener(this);
        cb_charge_control.setOnCheckedChangeListener(this);
        rg_format_led_select = view.findViewById(R.id.rg_format_led_select);
        rg_power_led_select = view.findViewById(R.id.rg_power_led_select);
        rg_charge_select = view.findViewById(R.id.rg_charge_select);
        rg_format_led_select.setOnCheckedChangeListener(radioGroupListener);
        rg_power_led_select.setOnCheckedChangeListener(radioGroupListener);
        rg_charge_select.setOnCheckedChangeListener(radioGroupListener);
        tv_power_off_value = view.findViewById(R.id.tv_power_off_value);
        q5sPowerOffSlider = view.findViewById(R.id.sl_q5s_power_off);
        // Slider changes go to sliderListener, which updates both the model and the shown time.
        q5sPowerOffSlider.setOnProgressChange(sliderListener);
        ib_power_off_notification = view.findViewById(R.id.ib_power_off_notification);//自动关机说明按钮
        ib_power_off_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the auto power-off explanation in the shared notification dialog.
                showNotificationDialog(getString(R.string.eh3_power_off_notification));
            }
        });
        rl_decode_select = view.findViewById(R.id.rl_decode_select);
        ib_go_select = view.findViewById(R.id.ib_go_select);
        // Both views use this fragment's onClick, which opens the decode selection.
        rl_decode_select.setOnClickListener(this);
        ib_go_select.setOnClickListener(this);
    }

    @Override
    protected Eh3StateListener getListener() {
        // Builds a new listener on each call; the base class calls this once in onAttach and hands
        // the result to the model.
        return new Eh3StateListener() {
            @Override
            public void onUpdateDecode(String decode) {
                // Callbacks may arrive off the UI thread, so this one posts its view change with
                // runOnUiThread and drops the update when the fragment has no activity.
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_decode.setText(decode);
                        }
                    });
                }
            }

            @Override
            public void onUpdateDecodeImage(int id) {
                // Sets the image directly, on whatever thread calls it, without checking for an
                // activity.
                iv_eh3_bitmap.setImageResource(id);
            }

            @Override
            public void onUpdateVersion(String versionString) {
                // The host is cast to ServiceActivity and the version string is parsed as a float,
                // so "1.2" becomes 1.2f and a string that is not a number throws
                // NumberFormatException.
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ServiceActivity) getActivity()).setVersion(Float.valueOf(versionString));
                        }
                    });
                }
            }

            @Override
            public void onUpdateFormatLedEnable(boolean enable) {
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This setChecked is not a press, so onCheckedChanged ignores it and
                            // nothing is sent back; the card is then resized to match.
                            cb_format_led.setChecked(enable);
                            setIndicatorRmViewVisible(enable?View.GONE:View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onUpdatePowerLedEnable(boolean enable) {
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cb_power_led.setChecked(enable);
                            setPowerRmViewVisible(enable?View.GONE:View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onUpdateChargeEnable(boolean enable) {
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cb_charge_control.setChecked(enable);
                        }
                    });
                }
            }

            @Override
            public void onFormatLedSelect(int index) {
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // index picks the button by position: 0 checks the first and 1 the
                            // second; the radio group listener ignores this because it is not a
                            // press.
                            RadioButton radioButton = (RadioButton) rg_format_led_select.getChildAt(index);
                            radioButton.setChecked(true);
                        }
                    });
                }
            }

            @Override
            public void onPowerLedSelect(int index) {
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RadioButton radioButton = (RadioButton) rg_power_led_select.getChildAt(index);
                            radioButton.setChecked(true);
                        }
                    });
                }
            }

            @Override
            public void onChargeSelect(int index) {
                getActivity();
            }

            @Override
            public void onPowerOffValueChange(int minValue) {
                if(getActivity()!=null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A value of 0 shows OFF; any other value, e.g. 30, shows "30min". The
                            // slider then moves to the model's progress for that value.
                            setPowerOffText(minValue == 0 ? "OFF" : minValue + "min");
                            q5sPowerOffSlider.setProgressValue(eh3Model.getPowerOffProgressByValue(minValue));
                        }
                    });
                }
            }

            @Override
            public void onUpdateBattery(int batteryLevel, int level) {
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // batteryLevel is the percent shown as text, while level picks the
                            // icon from batteryImage.
                            tv_battery.setText(batteryLevel + "%");
                            iv_battery.setBackgroundResource(batteryImage[level]);
                        }
                    });
                }
            }

            @Override
            public void onReceiveDecodeType(ArrayMap<String, String> map) {
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the choices only if a click on the decode row has already
                            // created the dialog.
                            if (btSelectDialog != null){
                                btSelectDialog.showDecodeSelectDialog(map,3);
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    protected Eh3StateModel createModel(Eh3StateListener mEh3Listener, CommMSGController mController) {
        // Called once from onAttach in the base class with this fragment's listener and the
        // activity's controller.
        return new Eh3StateModel(mEh3Listener,mController);
    }

    @Override
    public String getTitle(Context context) {
        return context!=null?context.getString(R.string.new_btr3_state):"";
    }

    @Override
    public int getResourceId(boolean enable) {
        return enable?R.drawable.btn_tab_state_n:R.drawable.btn_tab_state_p;
    }

    @Override
    public void onDecodeTypeStateChanged(String code, boolean checked) {
        // Dialog callbacks pass each toggle, cancel and confirm to the model, and do nothing while
        // no model exists.
        if (eh3Model != null) {
            eh3Model.onDecodeTypeStateChanged(code, checked);
        }
    }

    @Override
    public void onCancel() {
        if (eh3Model != null) {
            eh3Model.onDecodeStateCancel();
        }
    }

    @Override
    public void onConfirm() {
        if (eh3Model != null) {
            eh3Model.onDecodeStateConfirm();
        }
    }

    /**
     * 显示自动关机说明弹窗
     *
     * @param lang
     */
    protected void showNotificationDialog(String lang) {
        // Built once with its confirm button wired to onClick; later calls only replace the text
        // and show the dialog again.
        if (notificationDialog == null) {
            CommonDialog.DialogBuilder commonDialogBuilder = new CommonDialog.DialogBuilder(getActivity());
            commonDialogBuilder.layoutStyle(R.style.default_dialog_theme);
            commonDialogBuilder.layoutView(R.layout.common_notification_dialog);
            commonDialogBuilder.cancelAble(true);
            commonDialogBuilder.addOnClickListener(R.id.btn_notification_confirm, this);
            commonDialogBuilder.location(Gravity.CENTER);
            notificationDialog = commonDialogBuilder.build();
        }
        TextView tv_notification = (TextView) notificationDialog.getView(R.id.tv_notification);
        tv_notification.setText(lang);
        notificationDialog.show();
    }
}

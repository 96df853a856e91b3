/*
 * Shows a Bluetooth device's state screen and lets the user change its settings, with a
 * Btr3kStateModel doing all device I/O. User input from the check boxes, radio groups, sliders and
 * the decode dialog goes through press filters and is turned into model setter calls. Device
 * reports come back through the listener built in getListener, and every callback posts its view
 * work onto the UI thread. Polling follows visibility: hiding the fragment stops the model's loop
 * query, and showing it again starts a new query. Choosing a decode type takes a round trip: a
 * click asks the model for the options, the model answers through onReceiveDecodeType, which opens
 * the dialog, and the dialog's callbacks are forwarded back to the model.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.telrizo.controlmoduel.model.btr3.dialog.BTR3Dialog;
import com.telrizo.controlmoduel.model.btr3kcontrol.listener.Btr3kStateListener;
import com.telrizo.controlmoduel.model.btr3kcontrol.model.Btr3kStateModel;
import com.telrizo.controlmoduel.model.btr5control.view.Btr5CacheSlider;
import com.telrizo.controlmoduel.utils.DensityUtils;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

// 设备状态界面
public class Btr3kStateFragment extends Btr3kBaseFragment<Btr3kStateModel, Btr3kStateListener> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, BTR3Dialog.onDecodeTypeStateListener {
    private static final String TAG = "Btr3kStateFragment";
    /**
     * Indexed by the resId that onUpdateBattery receives, so a valid index runs from 0 to 5, one
     * per drawable; any other index throws ArrayIndexOutOfBoundsException on the UI thread.
     */
    private static final int[] batteryImage = {R.drawable.icon_battery_0, R.drawable.icon_battery_20, R.drawable.icon_battery_40,
            R.drawable.icon_battery_60, R.drawable.icon_battery_80, R.drawable.icon_battery_100};
    private TextView tv_decode;
    private TextView tv_battery;
    private ImageView iv_battery;
    private ImageView iv_btr3k_bitmap;
    private CheckBox cb_charge_control;
    private CheckBox cb_led_control;
    private CheckBox cb_vehicle_control;
    private CheckBox cb_headphone_decode_control;
    private CheckBox cb_protect;
    private CheckBox cb_wire_control;
    private RelativeLayout rl_charger_layout;
    private RelativeLayout rl_decode_select;
    private RadioGroup rg_charge_select;
    private RadioGroup rg_headphone_select;
    private RadioGroup rg_dac;
    private RadioGroup rg_output_proity;
    private RadioButton rb_DAC;
    private RadioButton rb_DAC_2;
    private RadioButton rb_charge_select_1;
    private TextView tv_power_off_value;
    private TextView tv_charge_value;
    private TextView tv_protect_value;
    private TextView tv_state_vol;
    private TextView tv_cache_value;
    private TextView tv_led_value;
    private TextView tv_vehicle_value;
    private TextView tv_wire_value;
    private TextView tv_factory_value;
    private ImageButton ib_go_select;
    private ImageButton ib_vehicle_compensation;
    private ImageButton ib_headphone_compensation;
    private ImageButton ib_power_off_notification;
    private RelativeLayout rl_control_mode;
    private RadioGroup rg_control_mode;
    private Q5sPowerOffSlider sl_q5s_power_off;
    private Q5sPowerOffSlider sl_lcd_dismiss;
    private Btr5CacheSlider sl_btr3k_cach;
    /**
     * Created on the first decode-select click and reused after that; until then, decode lists
     * from the model are not shown.
     */
    private BTR3Dialog btSelectDialog;
    /**
     * Read only in initViews, so it has to be set before the views are built to show up; when it
     * is null, the layout's own text for the name view stays.
     */
    private String deviceName;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Hiding stops the model's repeated query and showing starts a fresh queryCommand, so the
     * device is polled only while this tab is visible; the null check covers calls that come
     * before the model exists.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (btr3kModel == null) return;
        if (hidden) btr3kModel.removeLoopQuery();
        else btr3kModel.queryCommand();
    }

    /**
     * Stops the model's loop query when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        btr3kModel.removeLoopQuery();
    }

    @Override
    public void onClick(View v) {
        // Only clicks made while the view is pressed are handled; any other click returns here.
        if (!v.isPressed()) return;
        int id = v.getId();
        if (id == R.id.rl_decode_select || id == R.id.ib_go_select) {
            // Only sends the request. The dialog opens later, when the model calls
            // onReceiveDecodeType, and only if btSelectDialog has been created by then.
            btr3kModel.getBluetoothDecodeSelection();
            if (btSelectDialog == null) {
                btSelectDialog = new BTR3Dialog(getActivity());
                btSelectDialog.setonDecodeTypeStateListener(this);
            }
        } else if (id == R.id.ib_vehicle_compensation) {
            this.showNotificationDialog(getString(R.string.btr5_vehicle_notification));
        } else if (id == R.id.ib_headphone_compensation) {
            this.showNotificationDialog(getString(R.string.btr5_hp_plug_notification));
        } else if (id == R.id.ib_power_off_notification) {
            this.showNotificationDialog(getString(R.string.btr3k_power_off_notification));
        } else super.onClick(v);
    }

    /**
     * Holds the last checked value seen from any box wired to this listener; it is set before the
     * press filter, so changes made in code also update it.
     */
    boolean iChecked;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.iChecked = isChecked;
        // The listener callbacks call setChecked when the device reports its state, and that fires
        // this method too. Without this press check, each report would be sent straight back to
        // the device as a set command.
        if (!buttonView.isPressed()) return;
        int id = buttonView.getId();
        if (id == R.id.cb_charge_control) {
            btr3kModel.setChargeEnable(isChecked);
            setChargeValueText(this.getString(isChecked ? R.string.state_open : R.string.state_close));
            // When charging is enabled, the charge selection radio group is hidden and the row
            // shrinks; when it is disabled, the group is shown and the row grows. This is the same
            // rule onUpdateChargeEnable applies.
            this.setChargeRmViewVisible(isChecked ? View.GONE : View.VISIBLE);
        } else if (id == R.id.cb_vehicle_control) {
            btr3kModel.setVehicleEnable(isChecked);
            Log.d(TAG, "vehicle模式");
            setVehicleValueText(this.getString(isChecked ? R.string.state_open : R.string.state_close));
        } else if (id == R.id.cb_led_control) {
            btr3kModel.setLedEnable(isChecked);
            Log.d(TAG, "led开关");
            setLedValueText(this.getString(isChecked ? R.string.state_open : R.string.state_close));
        } else if (id == R.id.cb_wire_control) {
            btr3kModel.setWireEnable(isChecked);
            Log.d(TAG, "线控模式");
            setWireValueText(this.getString(isChecked ? R.string.state_open : R.string.state_close));
        }
    }

    /**
     * One listener shared by the charge, headphone, output, DAC and control-mode groups. It maps
     * the checked button's id to a model value; for example rb_charge_select_1 sends
     * setChargeRm(1), rb_output_proity_2 sends setOutputProity(1), and rb_control_mode_3 sends
     * setButtonSelection(2).
     */
    private RadioGroup.OnCheckedChangeListener radioGroupOnCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton rb = (RadioButton) group.findViewById(checkedId);
            // Same press filter as the check boxes: checks made by the listener callbacks after a
            // device report must not be sent back as commands.
            if (!rb.isPressed()) return;

            if (checkedId == R.id.rb_output_proity_1) {
                btr3kModel.setOutputProity(0);
            } else if (checkedId == R.id.rb_output_proity_2) {
                btr3kModel.setOutputProity(1);
            } else if (checkedId == R.id.rb_charge_select_1) {
                btr3kModel.setChargeRm(1);
            } else if (checkedId == R.id.rb_charge_select_2) {
                btr3kModel.setChargeRm(0);
            } else if (checkedId == R.id.rb_DAC) {
                btr3kModel.setFactoryEnable(true);
            } else if (checkedId == R.id.rb_DAC_2) {
                btr3kModel.setFactoryEnable(false);
            } else if (checkedId == R.id.rb_control_mode_1) {
                btr3kModel.setButtonSelection(0);
            } else if (checkedId == R.id.rb_control_mode_2) {
                btr3kModel.setButtonSelection(1);
            } else if (checkedId == R.id.rb_control_mode_3) {
                btr3kModel.setButtonSelection(2);
            }
        }
    };

    /**
     * The label follows every progress event for live feedback, but a command is sent only on
     * ACTION_UP, giving one write per release instead of one per move event.
     */
    private Q5sPowerOffSlider.OnProgressChange powerOffListener = new Q5sPowerOffSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(int id, int Action, float progress) {
            if (id == R.id.sl_q5s_power_off) {
                if (Action == MotionEvent.ACTION_UP) {
                    btr3kModel.setPowerOffValueByProgress(progress);
                }
                //设置自动关机
                setPowerOffText(btr3kModel.getPowerOffStringBySliderProgress(progress));
            } else if (id == R.id.sl_lcd_dismiss) {
                if (Action == MotionEvent.ACTION_UP) {
                    btr3kModel.setLcdDissmissTimeByProgress(progress);
                }
            }
        }
    };
    /**
     * Changes only the label while dragging and sends nothing to the model; the shown number is
     * index times ten, truncated, so an index of 2.57 gives "25".
     */
    private Btr5CacheSlider.OnProgressChange btr5cacheListener = new Btr5CacheSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(View v, int action, float index) {
            if (action == MotionEvent.ACTION_MOVE) {
                tv_cache_value.setText(String.valueOf((int) (index * 10)));
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_btr3k_state;
    }

    /**
     * Finds every view and registers this fragment or one of the shared listeners on it; the
     * handlers above read these fields, so they depend on this method having run.
     */
    @Override
    protected void initViews(View view) {
        TextView tv_btr3k_name = view.findViewById(R.id.tv_btr3k_name);
        if (deviceName != null) tv_btr3k_name.setText(deviceName);
        tv_decode = view.findViewById(R.id.tv_decode);
        rl_decode_select = view.findViewById(R.id.rl_decode_select);
        rl_decode_select.setOnClickListener(this);
        iv_btr3k_bitmap = view.findViewById(R.id.iv_btr5_bitmap);
        iv_battery = view.findViewById(R.id.iv_battery);
        tv_battery = view.findViewById(R.id.tv_battery);
        rl_charger_layout = view.findViewById(R.id.rl_charger_layout);
        cb_charge_control = view.findViewById(R.id.cb_charge_control);
        cb_headphone_decode_control = view.findViewById(R.id.cb_hp_type);
        cb_protect = view.findViewById(R.id.cb_protect);
        cb_led_control = view.findViewById(R.id.cb_led_control);
        cb_vehicle_control = view.findViewById(R.id.cb_vehicle_control);
        cb_wire_control = view.findViewById(R.id.cb_wire_control);
        cb_charge_control.setOnCheckedChangeListener(this);
        cb_headphone_decode_control.setOnCheckedChangeListener(this);
        cb_protect.setOnCheckedChangeListener(this);
        cb_led_control.setOnCheckedChangeListener(this);
        cb_vehicle_control.setOnCheckedChangeListener(this);
        cb_wire_control.setOnCheckedChangeListener(this);

        rg_charge_select = view.findViewById(R.id.rg_charge_select);
        rg_charge_select.setOnCheckedChangeListener(radioGroupOnCheckListener);
        rg_headphone_select = view.findViewById(R.id.rg_headphone_select);
        rg_headphone_select.setOnCheckedChangeListener(radioGroupOnCheckListener);
        rg_output_proity = view.findViewById(R.id.rg_output_proity);
        rg_output_proity.setOnCheckedChangeListener(radioGroupOnCheckListener);
        rg_dac = view.findViewById(R.id.rg_DAC);
        rg_dac.setOnCheckedChangeListener(radioGroupOnCheckListener);

        tv_charge_value = view.findViewById(R.id.tv_charge_value);
        tv_protect_value = view.findViewById(R.id.tv_protect_value);
        tv_led_value = view.findViewById(R.id.tv_led_value);
        tv_vehicle_value = view.findViewById(R.id.tv_vehicle_value);
        tv_wire_value = view.findViewById(R.id.tv_wire_value);
        tv_power_off_value = view.findViewById(R.id.tv_power_off_value);
        tv_cache_value = view.findViewById(R.id.tv_cache_value);
        sl_q5s_power_off = view.findViewById(R.id.sl_q5s_power_off);
        sl_q5s_power_off.setOnProgressChange(powerOffListener);
        sl_btr3k_cach = view.findViewById(R.id.sl_btr5_cache);
        sl_btr3k_cach.setOnProgressChange(btr5cacheListener);
        rb_DAC = view.findViewById(R.id.rb_DAC);
        rb_DAC_2 = view.findViewById(R.id.rb_DAC_2);
        ib_go_select = view.findViewById(R.id.ib_go_select);
        ib_vehicle_compensation = view.findViewById(R.id.ib_vehicle_compensation);
        ib_headphone_compensation = view.findViewById(R.id.ib_headphone_compensation);
        ib_power_off_notification = view.findViewById(R.id.ib_power_off_notification);
        ib_go_select.setOnClickListener(this);
        ib_vehicle_compensation.setOnClickListener(this);
        ib_headphone_compensation.setOnClickListener(this);
        ib_power_off_notification.setOnClickListener(this);
        rb_charge_select_1 = view.findViewById(R.id.rb_charge_select_1);
        tv_state_vol = view.findViewById(R.id.tv_state_vol);
        rl_control_mode = view.findViewById(R.id.rl_control_mode);
        // Hidden until the device reports a button selection; onUpdateButtonSelection makes it
        // visible then.
        rl_control_mode.setVisibility(View.GONE);
        rg_control_mode = view.findViewById(R.id.rg_control_mode);
        rg_control_mode.setOnCheckedChangeListener(radioGroupOnCheckListener);
    }

    /**
     * Each callback posts its work with runOnUiThread, so the model can call it from any thread.
     * When the fragment has no activity, for example after it is detached, the update is dropped.
     */
    @Override
    protected Btr3kStateListener getListener() {
        return new Btr3kStateListener() {
            @Override
            public void onStartQuery() {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                    }
                });
            }

            @Override
            public void onEndQuery() {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoading();
                    }
                });
            }

            @Override
            public void onUpdateDecode(String decodeName) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_decode.setText(decodeName);
                    }
                });
            }

            @Override
            public void onUpdateStateVol(String vol) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_state_vol.setText(vol);
                    }
                });
            }

            @Override
            public void onUpdateDecodeImage(int resId) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_btr3k_bitmap.setImageResource(resId);
                    }
                });
            }

            @Override
            public void onUpdateBattery(int value, int resId) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, value 63 with resId 3 shows "63%" and sets icon_battery_60
                        // as the icon's background, not its image source.
                        tv_battery.setText(value + "%");
                        iv_battery.setBackgroundResource(batteryImage[resId]);
                    }
                });
            }

            @Override
            public void onUpdateChargeEnable(boolean enable) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This setChecked fires onCheckedChanged, but the press filter there stops
                        // it from sending a command back.
                        cb_charge_control.setChecked(enable);
                        setChargeValueText(Btr3kStateFragment.this.getString(enable ? R.string.state_open : R.string.state_close));
                        setChargeRmViewVisible(enable ? View.GONE : View.VISIBLE);
                    }
                });
            }

            @Override
            public void onUpdateChargeRm(int value) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The value is taken as a child position in the group;
                        // ViewGroup.getChildAt returns null for a position out of range, and in
                        // that case nothing is checked.
                        RadioButton childAt = (RadioButton) rg_charge_select.getChildAt(value);
                        if (childAt != null) childAt.setChecked(true);
                    }
                });
            }

            @Override
            public void onUpdateLedEnable(boolean enable) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cb_led_control.setChecked(enable);
                        setLedValueText(Btr3kStateFragment.this.getString(enable ? R.string.state_open : R.string.state_close));
                    }
                });
            }

            @Override
            public void onUpdateVehicleEnable(boolean enable) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cb_vehicle_control.setChecked(enable);
                        setVehicleValueText(Btr3kStateFragment.this.getString(enable ? R.string.state_open : R.string.state_close));
                    }
                });
            }

            @Override
            public void onUpdateWireEnable(boolean enable) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cb_wire_control.setChecked(enable);
                        setWireValueText(Btr3kStateFragment.this.getString(enable ? R.string.state_open : R.string.state_close));
                    }
                });
            }

            @Override
            public void onUpdateFactoryEnable(boolean enable) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Mirrors the radio listener's mapping: true selects rb_DAC and false
                        // selects rb_DAC_2.
                        if (enable) rb_DAC.setChecked(true);
                        else rb_DAC_2.setChecked(true);
                    }
                });
            }

            @Override
            public void onUpdatePowerOffValue(int progress) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The argument is shown as minutes, with 0 shown as "OFF"; for example
                            // 30 gives "30min". The model then converts that value into the slider
                            // position.
                            setPowerOffText(progress == 0 ? "OFF" : progress + "min");
                            sl_q5s_power_off.setProgressValue(btr3kModel.getPowerOffProgressByValue(progress));
                        }
                    });
                }
            }

            @Override
            public void onReceiveDecodeType(ArrayMap<String, String> list) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Opens the dialog only if a decode-select click has already created
                            // it; otherwise the list is discarded.
                            if (btSelectDialog != null)
                                btSelectDialog.showDecodeSelectDialog(list, 5);
                        }
                    });
                }
            }

            @Override
            public void onUpdateOutputProity(int value) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RadioButton childAt = (RadioButton) rg_output_proity.getChildAt(value);
                        if (childAt != null) childAt.setChecked(true);
                    }
                });
            }

            @Override
            public void onUpdateButtonSelection(int value) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first report makes the hidden control-mode row appear. The value is
                        // a child position, the same 0 to 2 range that rb_control_mode_1 to
                        // rb_control_mode_3 send.
                        if (rl_control_mode != null) {
                            rl_control_mode.setVisibility(View.VISIBLE);
                            ((RadioButton) rg_control_mode.getChildAt(value)).setChecked(true);
                        }
                    }
                });
            }

            @Override
            public void onUpdateVersion(String version) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the reported version in the private "info" preferences under
                        // "version"; apply() writes to disk asynchronously.
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("version", version);
                        edit.apply();
                    }
                });
            }

            @Override
            public void onUpdateLcdDismissSliderProgress(int value) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onUpdateLcdDismissText(String value) {
                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        };
    }

    /**
     * The decode dialog's callbacks are forwarded to the model, which owns the selection state and
     * applies it on confirm or drops it on cancel. Each call is ignored while the model is null.
     */
    @Override
    public void onDecodeTypeStateChanged(String value, boolean isChecked) {
        if (btr3kModel != null) btr3kModel.onDecodeTypeStateChanged(value, isChecked);
    }

    @Override
    public void onCancel() {
        if (btr3kModel != null) btr3kModel.onDecodeStateCancel();
    }

    @Override
    public void onConfirm() {
        if (btr3kModel != null) btr3kModel.onDecodeStateConfirm();
    }

    /**
     * Builds the state model from the listener and the Bluetooth message controller, so the
     * model's reports reach the callbacks from getListener.
     */
    @Override
    protected Btr3kStateModel createModel(Btr3kStateListener btr3kStateListener, CommMSGController controller) {
        return new Btr3kStateModel(btr3kStateListener, controller);
    }

    @Override
    public int getTitle() {
        return R.string.new_btr3_state;
    }

    @Override
    public int getResourceId(boolean isPressed) {
        return isPressed ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    /**
     * Needs a context for the dp-to-px conversion and a built view, so it returns early before
     * initViews or after detach. The row's layout params are cast to LinearLayout.LayoutParams, so
     * the row's parent has to be a LinearLayout.
     */
    private void setChargeRmViewVisible(int rmViewVisible) {
        if (getContext() == null) return;
        if (rl_charger_layout == null) return;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_charger_layout.getLayoutParams();
        // GONE sets the row to 60dp; any other value sets it to 105dp so the radio group has room.
        // The same visibility is then applied to rg_charge_select.
        if (rmViewVisible == View.GONE) {
            layoutParams.height = DensityUtils.dp2px(getContext(), 60);
        } else {
            layoutParams.height = DensityUtils.dp2px(getContext(), 105);
        }
        rl_charger_layout.setLayoutParams(layoutParams);
        rg_charge_select.setVisibility(rmViewVisible);
    }

    /**
     * These text setters do no null checks, so they only work after initViews has assigned their
     * views.
     */
    private void setPowerOffText(String powerOffText) {
        tv_power_off_value.setText(powerOffText);
    }

    private void setChargeValueText(String chargeText) {
        tv_charge_value.setText(chargeText);
    }

    private void setProtectValueText(String protectText) {
        tv_protect_value.setText(protectText);
    }

    private void setVehicleValueText(String vehicleText) {
        tv_vehicle_value.setText(vehicleText);
    }

    private void setLedValueText(String ledText) {
        tv_led_value.setText(ledText);
    }

    private void setWireValueText(String wireText) {
        tv_wire_value.setText(wireText);
    }

    private void setFactoryValueText(String factoryText) {
        tv_factory_value.setText(factoryText);
    }
}

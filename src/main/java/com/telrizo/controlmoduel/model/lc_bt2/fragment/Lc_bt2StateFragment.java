/*
 * Shows and edits the state of an LC_BT2 device and keeps the screen in step with it. Checkboxes,
 * radio groups, sliders and clicks call setters on lc_bt2Model. The model reports device state
 * back through the listener built in getListener, and each callback posts its widget change to the
 * main thread. Input handlers skip any change that was not pressed by the user, so state written
 * by callbacks is not sent back to the device. Hiding the fragment stops the model's repeated
 * query and showing it starts the query again. Decoder selection goes from a click, to the model,
 * back through onReceiveDecodeType, into a BTR3Dialog whose answers return to the model.
 */
package com.telrizo.controlmoduel.model.lc_bt2.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.ArrayMap;
import android.util.Log;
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
import com.telrizo.controlmoduel.model.btr5control.view.Btr5CacheSlider;
import com.telrizo.controlmoduel.model.lc_bt2.listener.Lc_bt2StateListener;
import com.telrizo.controlmoduel.model.lc_bt2.model.Lc_bt2StateModel;
import com.telrizo.controlmoduel.model.lc_bt2.ui.Lc_bt2Activity;
import com.telrizo.controlmoduel.utils.DensityUtils;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

/**
 * Implements the checkbox, click and decode-dialog interfaces itself, so one onCheckedChanged, one
 * onClick and the dialog callbacks dispatch on view id for every widget that registers this
 * fragment.
 */
public class Lc_bt2StateFragment extends Lc_bt2BaseFragment<Lc_bt2StateModel, Lc_bt2StateListener> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, BTR3Dialog.onDecodeTypeStateListener {
    /**
     * Cache slider; for id 2 its progress is shown tenfold in tv_cache_value by
     * lc_bt2cacheListener.
     */
    private Btr5CacheSlider sl_lc_bt2_cach;
    private TextView tv_decode, tv_battery;
    private RelativeLayout rl_decode_select, rl_control_mode;
    private RelativeLayout rl_charger_layout;
    private ImageButton ib_headphone_compensation, ib_go_select,ib_power_off_notification;
    private TextView tv_wire_value, tv_vehicle_value, tv_led_value, tv_protect_value, tv_charge_value, tv_power_off_value, tv_factory_value, tv_cache_value;
    private CheckBox cb_factory_control, cb_wire_control, cb_vehicle_control, cb_headphone_decode_control, cb_charge_control, cb_led_control, cb_protect;
    private RadioGroup rg_menu_option, rg_output_proity, rg_charge_select, rg_headphone_select, rg_control_mode;
    private RadioButton rb_DAC, rb_DAC_2, rb_charge_select_1;
    private ImageView iv_battery, iv_lc_bt2_bitmap;
    private TextView tv_statevol;
    /**
     * sl_q5s_power_off is mapped to a power-off time through the model, and powerOffListener also
     * handles the id of sl_lcd_dismiss.
     */
    private Q5sPowerOffSlider sl_q5s_power_off, sl_lcd_dismiss;
    /**
     * Name passed in by the creator; written to tv_lcbt2_name only when it is not null, otherwise
     * the layout's own text stays.
     */
    private String deviceName;
    private static final String TAG = Lc_bt2StateFragment.class.getSimpleName();
    /**
     * Created on the first decode-select click and reused afterwards; it stays null until then, so
     * a decode list that arrives earlier opens no dialog.
     */
    private BTR3Dialog btSelectDialog;
    /**
     * Six battery drawables indexed by the imageIndex that onUpdateBattery receives, so that index
     * must lie in 0..5.
     */
    private static final int[] batteryImage = {
            R.drawable.icon_battery_0, R.drawable.icon_battery_20, R.drawable.icon_battery_40,
            R.drawable.icon_battery_60, R.drawable.icon_battery_80, R.drawable.icon_battery_100
    };

    public Lc_bt2StateFragment(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_lc_bt2_state;
    }

    /**
     * Looks up every widget and attaches the listeners before any model callback can touch them.
     * Callbacks write to these fields, so they must be set first.
     */
    @Override
    protected void initViews(View view) {
        TextView tv_lcbt2_name = view.findViewById(R.id.tv_lcbt2_name);
        if (deviceName != null) {
            tv_lcbt2_name.setText(deviceName);
        }
        tv_decode = view.findViewById(R.id.tv_decode);
        rl_decode_select = view.findViewById(R.id.rl_decode_select);
        rl_decode_select.setOnClickListener(this);
        iv_lc_bt2_bitmap = view.findViewById(R.id.iv_lc_bt2_bitmap);
        iv_battery = view.findViewById(R.id.iv_battery);
        tv_battery = view.findViewById(R.id.tv_battery);
        rl_charger_layout = view.findViewById(R.id.rl_charger_layout);
        cb_charge_control = view.findViewById(R.id.cb_charge_control);
        cb_headphone_decode_control = view.findViewById(R.id.cb_hp_type);
        cb_protect = view.findViewById(R.id.cb_protect);
        cb_led_control = view.findViewById(R.id.cb_led_control);
        cb_vehicle_control = view.findViewById(R.id.cb_vehicle_control);
        cb_wire_control = view.findViewById(R.id.cb_wire_control);
        // Every checkbox shares this fragment as its listener, and onCheckedChanged tells them
        // apart by id.
        cb_charge_control.setOnCheckedChangeListener(this);
        cb_headphone_decode_control.setOnCheckedChangeListener(this);
        cb_protect.setOnCheckedChangeListener(this);
        cb_led_control.setOnCheckedChangeListener(this);
        cb_vehicle_control.setOnCheckedChangeListener(this);
        cb_wire_control.setOnCheckedChangeListener(this);
        rb_DAC = view.findViewById(R.id.rb_DAC);
        rb_DAC_2 = view.findViewById(R.id.rb_DAC_2);
        rg_charge_select = view.findViewById(R.id.rg_charge_select);
        // The charge, headphone, output priority and control mode groups all share
        // radioGroupOnCheckListener.
        rg_charge_select.setOnCheckedChangeListener(radioGroupOnCheckListener);
        rg_headphone_select = view.findViewById(R.id.rg_headphone_select);
        rg_headphone_select.setOnCheckedChangeListener(radioGroupOnCheckListener);
        rg_output_proity = view.findViewById(R.id.rg_output_proity);
        rg_output_proity.setOnCheckedChangeListener(radioGroupOnCheckListener);
        tv_charge_value = view.findViewById(R.id.tv_charge_value);
        tv_protect_value = view.findViewById(R.id.tv_protect_value);
        tv_led_value = view.findViewById(R.id.tv_led_value);
        tv_vehicle_value = view.findViewById(R.id.tv_vehicle_value);
        tv_wire_value = view.findViewById(R.id.tv_wire_value);
        tv_power_off_value = view.findViewById(R.id.tv_power_off_value);
        tv_cache_value = view.findViewById(R.id.tv_cache_value);
        sl_q5s_power_off = view.findViewById(R.id.sl_q5s_power_off);
        // Power-off slider events go to powerOffListener with this slider's id.
        sl_q5s_power_off.setOnProgressChange(powerOffListener);
        sl_lc_bt2_cach = view.findViewById(R.id.sl_lc_bt2_cache);
        // Cache slider events go to lc_bt2cacheListener.
        sl_lc_bt2_cach.setOnProgressChange(lc_bt2cacheListener);
        ib_go_select = view.findViewById(R.id.ib_go_select);
        ib_headphone_compensation = view.findViewById(R.id.ib_headphone_compensation);
        ib_power_off_notification=view.findViewById(R.id.ib_power_off_notification);
        ib_go_select.setOnClickListener(this);
        ib_headphone_compensation.setOnClickListener(this);
        ib_power_off_notification.setOnClickListener(this);
        rb_charge_select_1 = view.findViewById(R.id.rb_charge_select_1);
        tv_statevol = view.findViewById(R.id.tv_state_vol);
        rl_control_mode = view.findViewById(R.id.rl_control_mode);
        // control mode is only shown for firmware 1.4 and newer
        rl_control_mode.setVisibility(View.GONE);
        rg_control_mode = view.findViewById(R.id.rg_control_mode);
        rg_control_mode.setOnCheckedChangeListener(radioGroupOnCheckListener);

    }

    /**
     * One listener serves the output priority, charge, headphone and control mode groups. The charge
     * values are inverted: button 1 sends 1 and button 2 sends 0. Control mode buttons 1 to 3 send 0
     * to 2.
     */
    private RadioGroup.OnCheckedChangeListener radioGroupOnCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            RadioButton rb = (RadioButton) radioGroup.findViewById(checkId);
            // only react to changes made by the user
            if (!rb.isPressed()) return;
            if (checkId == R.id.rb_output_proity_1) {
                lc_bt2Model.setOutputProity(0);
            } else if (checkId == R.id.rb_output_proity_2) {
                lc_bt2Model.setOutputProity(1);
            } else if (checkId == R.id.rb_charge_select_1) {
                lc_bt2Model.setChargeRm(1);
            } else if (checkId == R.id.rb_charge_select_2) {
                lc_bt2Model.setChargeRm(0);
            } else if (checkId == R.id.rb_control_mode_1) {
                lc_bt2Model.setButtonSelection(0);
            } else if (checkId == R.id.rb_control_mode_2) {
                lc_bt2Model.setButtonSelection(1);
            } else if (checkId == R.id.rb_control_mode_3) {
                lc_bt2Model.setButtonSelection(2);
            }
        }
    };

    /**
     * Refreshes the power-off label for every event but writes to the device only when status is
     * 1. The LCD slider has no label here, so for it only the status 1 write happens.
     */
    private Q5sPowerOffSlider.OnProgressChange powerOffListener = new Q5sPowerOffSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(int id, int status, float progress) {
            if (id == R.id.sl_q5s_power_off) {
                if (status == 1) {
                    lc_bt2Model.setPowerOffValueByProgress(progress);
                }
                // The label text comes from the model's mapping of the raw progress, so it matches
                // the value that setPowerOffValueByProgress would store.
                setPowerOffText(lc_bt2Model.getPowerOffStringBySliderProgress(progress));
            } else if (id == R.id.sl_lcd_dismiss) {
                if (status == 1) {
                    lc_bt2Model.setLcdDissmissTimeByProgress(progress);
                }
            }

        }
    };
    /**
     * Shows the cache value as progress times ten, truncated by the int cast: progress 0.57 gives
     * 5.7, shown as "5". Events with any id other than 2 are ignored.
     */
    private Btr5CacheSlider.OnProgressChange lc_bt2cacheListener = new Btr5CacheSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(View view, int id, float progress) {
            if (id == 2) {
                tv_cache_value.setText(String.valueOf((int) (progress * 10)));
            }
        }
    };

    /**
     * Builds the callbacks the model uses to report device state. Each one returns early when
     * getActivity() is null, because the fragment is detached and has no thread to post to.
     * Otherwise it wraps the widget change in runOnUiThread, so the change runs on the main thread
     * whichever thread the model calls from.
     */
    @Override
    protected Lc_bt2StateListener getListener() {
        return new Lc_bt2StateListener() {
            @Override
            public void onStartQuery() {
                // Starts the loading indicator when the model begins a query; onEndQuery closes
                // it.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading();
                        }
                    });
                }

            }

            @Override
            public void onEndQuery() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeLoading();
                        }
                    });
                }

            }

            @Override
            public void onUpdateDecode(final String name) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_decode.setText(name);
                        }
                    });
                }

            }

            @Override
            public void onUpdateStateVol(final String vol) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_statevol.setText(vol);
                        }
                    });
                }
            }

            @Override
            public void onUpdateDecodeImage(final int imageId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_lc_bt2_bitmap.setImageResource(imageId);
                        }
                    });
                }
            }

            @Override
            public void onUpdateBattery(final int value, final int imageIndex) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the percentage with a sign, so 80 becomes "80%". imageIndex
                            // picks the matching icon from batteryImage.
                            tv_battery.setText(value + "%");
                            iv_battery.setBackgroundResource(batteryImage[imageIndex]);
                        }
                    });
                }

            }

            @Override
            public void onUpdateChargeEnable(final boolean enable) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Setting the checkbox here fires onCheckedChanged, which returns at
                            // once because the box was not pressed, so the device's own value is
                            // not written back to it.
                            cb_charge_control.setChecked(enable);
                            setChargeValueText(getString(enable ? R.string.state_open : R.string.state_close));
                            // With charging enabled the charge-select group is hidden and the row
                            // shrinks. With it disabled, the group is shown and the row grows, the
                            // same layout that a user toggle produces.
                            setChargerRmViewVisible(enable ? View.GONE : View.VISIBLE);
                        }
                    });
                }

            }

            @Override
            public void onUpdateChargeRm(final int type) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Selects the charge option by child position. getChildAt returns null
                            // for a position outside the group, and then the current selection
                            // stays as it is.
                            RadioButton rdoButton = (RadioButton) rg_charge_select.getChildAt(type);
                            if (rdoButton != null) {
                                rdoButton.setChecked(true);
                            }

                        }
                    });
                }

            }

            @Override
            public void onUpdateLedEnable(final boolean enable) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cb_led_control.setChecked(enable);
                            setLedValueText(getString(enable ? R.string.state_open : R.string.state_close));

                        }
                    });
                }

            }

            @Override
            public void onUpdateVehicleEnable(final boolean enable) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cb_vehicle_control.setChecked(enable);
                            setVehicleValueText(getString(enable ? R.string.state_open : R.string.state_close));

                        }
                    });
                }

            }

            @Override
            public void onUpdateWireEnable(final boolean enable) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cb_wire_control.setChecked(enable);
                            setWireValueText(getString(enable ? R.string.state_open : R.string.state_close));

                        }
                    });
                }

            }

            @Override
            public void onUpdateFactoryEnable(final boolean enable) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The factory flag picks one of two radio buttons: true checks rb_DAC,
                            // false checks rb_DAC_2.
                            if (enable) {
                                rb_DAC.setChecked(true);
                            } else {
                                rb_DAC_2.setChecked(true);
                            }
                        }
                    });
                }

            }

            @Override
            public void onUpdatePowerOffValue(final int value) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A value of 0 is shown as "OFF" and any other value as minutes, so 30
                            // gives "30min". The slider is then moved to the position the model
                            // derives from that value.
                            String value_s = value == 0 ? "OFF" : (value + "min");
                            setPowerOffText(value_s);
                            float progress = lc_bt2Model.getPowerOffProgressByValue(value);
                            sl_q5s_power_off.setProgressValue(progress);
                        }
                    });
                }
            }

            @Override
            public void onReceiveDecodeType(final ArrayMap<String, String> decodeMap) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (btSelectDialog != null) {
                                // Opens the decoder list only if an earlier click has created the
                                // dialog; 6 is passed through to the dialog unchanged.
                                btSelectDialog.showDecodeSelectDialog(decodeMap, 6);
                            }
                        }
                    });
                }
            }

            @Override
            public void onUpdateOutputProity(final int index) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Picks the output priority by child position; a position with no
                            // child leaves the group unchanged.
                            RadioButton radioButton = (RadioButton) rg_output_proity.getChildAt(index);
                            if (radioButton != null) {
                                radioButton.setChecked(true);
                            }
                        }
                    });
                }
            }

            @Override
            public void onUpdateVersion(String version) {
                if (getActivity() == null) return;
                // Stores the version under "version" in the private "info" preferences before any
                // other check. commit writes synchronously, so the value is saved even if the
                // activity is some other type or the string is empty.
                SharedPreferences preferences = getActivity().getSharedPreferences("info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("version", version);
                editor.commit();
                if (!(getActivity() instanceof Lc_bt2Activity)) return;
                if (version.isEmpty()) return;
                // Parses the version as a float, hands it to the activity, and shows the control
                // mode row when it is at least 1.4: "1.4" shows it, "1.3" leaves it hidden. A
                // string that is not a number is only logged, and the row keeps its state.
                try {
                    ((Lc_bt2Activity) getActivity()).setDeviceVersion(Float.parseFloat(version));
                    if (Float.parseFloat(version) >= 1.4f) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rl_control_mode.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onUpdateButtonSelection(final int index) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Selects the control mode button at the given child position, the
                            // reverse of the 0 to 2 values that the radio group listener sends.
                            RadioButton radioButton = (RadioButton) rg_control_mode.getChildAt(index);
                            radioButton.setChecked(true);
                        }
                    });
                }
            }

            @Override
            public void onUpdateLcdDismissSliderProgress(final int progress) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }

            @Override
            public void onUpdateLcdDismissText(final String text) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        };
    }

    /**
     * Builds the model from the listener made by getListener and the given controller; every user
     * setter and dialog callback here goes through that model.
     */
    @Override
    protected Lc_bt2StateModel createModel(Lc_bt2StateListener listener, CommMSGController controller) {
        return new Lc_bt2StateModel(listener, controller);
    }

    /**
     * Stops the model's repeated query while the fragment is hidden and starts querying again when
     * it is shown. It returns when no model exists yet.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (lc_bt2Model == null) return;
        if (hidden) {
            lc_bt2Model.removeLoopQuery();
        } else {
            lc_bt2Model.queryCommand();
        }
    }

    /**
     * Stops the repeated query when the fragment is destroyed, so the model no longer calls into
     * this fragment's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        lc_bt2Model.removeLoopQuery();
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks that were not pressed by the user.
        if (!view.isPressed()) return;
        int vId = view.getId();
        if (vId == R.id.rl_decode_select || vId == R.id.ib_go_select) {
            // Creates the dialog once and registers this fragment for its answers. It then only
            // asks the model for the decoder list; the dialog opens later, when
            // onReceiveDecodeType delivers that list.
            if (btSelectDialog == null) {
                btSelectDialog = new BTR3Dialog(getActivity());
                btSelectDialog.setonDecodeTypeStateListener(this);
            }
            lc_bt2Model.getBluetoothDecodeSelection();
        } else if (vId == R.id.ib_vehicle_compensation) {
            showNotificationDialog(getString(R.string.btr5_vehicle_notification));
        } else if (vId == R.id.ib_headphone_compensation) {
            showNotificationDialog(getString(R.string.btr5_hp_plug_notification));
        } else if (vId==R.id.ib_power_off_notification){
            showNotificationDialog(getString(R.string.lc_bt2_power_off_notification));
        } else {
            // Ids this fragment does not handle go to the base class's click handling.
            super.onClick(view);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
        // Returns for any change that was not pressed, which is how callback-driven setChecked
        // calls are kept from being sent to the device again.
        if (!compoundButton.isPressed()) return;
        int cId = compoundButton.getId();
        if (cId == R.id.cb_charge_control) {
            // Sends the new charge state, then updates the label and charge-select row at once,
            // without waiting for the device to report back.
            lc_bt2Model.setChargeEnable(enable);
            setChargeValueText(getString(enable ? R.string.state_open : R.string.state_close));
            setChargerRmViewVisible(enable ? View.GONE : View.VISIBLE);

        } else if (cId == R.id.cb_vehicle_control) {
            lc_bt2Model.setVehicleEnable(enable);
            Log.d(TAG, "vehicle模式");
            setVehicleValueText(getString(enable ? R.string.state_open : R.string.state_close));

        } else if (cId == R.id.cb_led_control) {
            lc_bt2Model.setLedEnable(enable);
            Log.d(TAG, "led开关");
            setLedValueText(getString(enable ? R.string.state_open : R.string.state_close));

        } else if (cId == R.id.cb_wire_control) {
            lc_bt2Model.setWireEnable(enable);
            Log.d(TAG, "线控模式");
            setWireValueText(getString(enable ? R.string.state_open : R.string.state_close));
        }
    }

    /**
     * Forwards each decoder toggle from the dialog to the model. It does nothing while no model
     * exists, as do onCancel and onConfirm below.
     */
    @Override
    public void onDecodeTypeStateChanged(String decodeType, boolean isSelect) {
        if (lc_bt2Model != null) {
            lc_bt2Model.onDecodeTypeStateChanged(decodeType, isSelect);
        }
    }

    @Override
    public void onCancel() {
        if (lc_bt2Model != null) {
            lc_bt2Model.onDecodeStateCancel();
        }
    }

    @Override
    public void onConfirm() {
        if (lc_bt2Model != null) {
            lc_bt2Model.onDecodeStateConfirm();
        }
    }

    @Override
    public int getTitle() {
        return R.string.new_btr3_state;
    }

    /**
     * Returns btn_tab_state_n when selected is true and btn_tab_state_p when it is false.
     */
    @Override
    public int getResourceId(boolean selected) {
        int resId;
        if (selected) {
            resId = R.drawable.btn_tab_state_n;
        } else {
            resId = R.drawable.btn_tab_state_p;
        }
        return resId;
    }

    /**
     * Shows or hides the charge-select group and resizes its row to 105 dp when visible or 60 dp
     * otherwise. The resize is skipped without a context, because dp2px needs one. The cast
     * requires the row's parent to give it LinearLayout.LayoutParams.
     */
    private void setChargerRmViewVisible(int visible) {
        rg_charge_select.setVisibility(visible);
        if (rl_charger_layout != null && getContext() != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_charger_layout.getLayoutParams();
            if (visible == View.VISIBLE) {
                layoutParams.height = DensityUtils.dp2px(getContext(), 105);
            } else {
                layoutParams.height = DensityUtils.dp2px(getContext(), 60);
            }
            rl_charger_layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Writes the power-off label; both the slider listener and onUpdatePowerOffValue use it, so
     * the label reflects whichever side changed last.
     */
    private void setPowerOffText(String text) {
        tv_power_off_value.setText(text);
    }

    private void setChargeValueText(String text) {
        tv_charge_value.setText(text);
    }

    private void setProtectValueText(String text) {
        tv_protect_value.setText(text);
    }

    private void setVehicleValueText(String text) {
        tv_vehicle_value.setText(text);
    }

    private void setLedValueText(String text) {
        tv_led_value.setText(text);
    }

    private void setWireValueText(String text) {
        tv_wire_value.setText(text);
    }

    private void setFactoryValueText(String text) {
        tv_factory_value.setText(text);
    }
}

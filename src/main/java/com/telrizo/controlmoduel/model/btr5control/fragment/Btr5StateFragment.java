/*
 * Shows and edits the settings of a connected BTR5-family device through a state tab built on
 * Btr5BaseFragment. User actions on checkboxes, radio groups, sliders and buttons become calls on
 * a Btr5StateModel, which talks to the device through a CommMSGController. Device replies come
 * back through the Btr5StateListener built in getListener, which moves each update onto the UI
 * thread before touching views. The device type and name must be set before the views are built,
 * because initViews reads both. Loop queries start when the tab is shown and stop when it is
 * hidden or destroyed.
 */
package com.telrizo.controlmoduel.model.btr5control.fragment;

import android.util.ArrayMap;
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
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.btr3.dialog.BTR3Dialog;
import com.telrizo.controlmoduel.model.btr5control.listener.Btr5StateListener;
import com.telrizo.controlmoduel.model.btr5control.model.Btr5StateModel;
import com.telrizo.controlmoduel.model.btr5control.ui.Btr5Activity;
import com.telrizo.controlmoduel.model.btr5control.view.Btr5CacheSlider;
import com.telrizo.controlmoduel.utils.DensityUtils;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

public class Btr5StateFragment extends Btr5BaseFragment<Btr5StateModel, Btr5StateListener> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, BTR3Dialog.onDecodeTypeStateListener {
    private static final String TAG = "Btr5StateFragment";
    /**
     * Battery icons from empty to full, so onUpdateBattery's levelIndex must be in 0..5; for
     * example, index 3 selects the 60 icon.
     */
    private static final int[] batteryImage = new int[]{R.drawable.icon_battery_0, R.drawable.icon_battery_20,
            R.drawable.icon_battery_40, R.drawable.icon_battery_60, R.drawable.icon_battery_80, R.drawable.icon_battery_100};
    private TextView tv_btr5_name, tv_decode, tv_battery, tv_charge_value, tv_protect_value, tv_vehicle_value,
            tv_power_off_value, tv_cache_value, tv_lcd_dismiss_value, tv_hp_type_value, tv_charger_notify_value;
    private RelativeLayout rl_decode_select, rl_charge_layout;
    private ImageView iv_btr5_bitmap, iv_battery;
    private CheckBox cb_charge_control, cb_hp_type, cb_protect, cb_vehicle_control, cb_charger_notify;
    private LinearLayout ll_charger_notify;
    private Q5sPowerOffSlider sl_q5s_power_off,
            sl_lcd_dismiss;
    private ImageButton ib_go_select, ib_vehicle_compensation, ib_power_off_notification;
    private RadioGroup rg_charge_select, rg_output_proity, rg_menu_option, rg_btn_sel;
    /**
     * Device type code; the value 14 enables the charger notification row and the name
     * substitution in onUpdateDeviceName.
     */
    private int mDeviceType;
    private String deviceName;
    /**
     * Decode-type dialog, created lazily on the first tap of the decode row or its arrow button,
     * and null until then.
     */
    private BTR3Dialog btSelectDialog;
    private Btr5CacheSlider sl_btr5_cache;

    /**
     * Call this before the view is created, since initViews reads deviceName for the title and
     * mDeviceType to decide whether the charger notification row exists.
     */
    public void setDeviceTypeAndDeviceName(int deviceType, String deviceName) {
        this.mDeviceType = deviceType;
        this.deviceName = deviceName;
    }

    /**
     * A hidden tab stops the model's repeating query, and showing it again restarts polling with
     * queryCommand. Nothing happens if the model has not been created yet.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (btr5Model == null) return;
        if (hidden) {
            btr5Model.removeLoopQuery();
        } else {
            btr5Model.queryCommand();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        btr5Model.removeLoopQuery();
    }

    /**
     * Builds the callback the model uses to push device state into the views. Most callbacks post
     * their work through runOnUiThread because views may only be changed on the UI thread, and
     * each update is dropped if the fragment is no longer attached to an activity.
     */
    @Override
    protected Btr5StateListener getListener() {
        return new Btr5StateListener() {
            @Override
            public void onStartQuery() {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading();
                        }
                    });
            }

            @Override
            public void onEndQuery() {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeLoading();
                        }
                    });
            }

            @Override
            public void onUpdateDecode(String decodeText) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The decode label is replaced with whatever text the model formatted,
                            // unchanged.
                            tv_decode.setText(decodeText);
                        }
                    });
            }

            @Override
            public void onUpdateDecodeImage(int drawableId) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_btr5_bitmap.setImageResource(drawableId);
                        }
                    });
            }

            @Override
            public void onUpdateBattery(int batteryLevel, int levelIndex) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_battery.setText(batteryLevel + "%");
                            iv_battery.setBackgroundResource(batteryImage[levelIndex]);
                        }
                    });
            }

            @Override
            public void onUpdateChargeEnable(boolean isEnable) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cb_charge_control.setChecked(isEnable);
                            setChargeValueText(isEnable ? getString(R.string.state_open) : getString(R.string.state_close));
                            // When charging is enabled, the charge-mode radio group is disabled,
                            // unchecked and hidden, and its row shrinks. When charging is
                            // disabled, the group is shown with the model's stored choice.
                            setChargeRadioGroupEnable(!isEnable);
                            setChargeRmViewVisible(isEnable ? View.GONE : View.VISIBLE);
                        }
                    });
            }

            @Override
            public void onUpdateChargeRm(int index) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RadioButton btn = (RadioButton) rg_charge_select.getChildAt(index);
                            if (btn != null) btn.setChecked(true);
                        }
                    });
            }

            // Uses the checkbox's own post instead of the activity, and checks it for null twice,
            // because cb_charger_notify is bound only for device type 14 and stays null on other
            // devices.
            @Override
            public void onUpdateChargeNotify(boolean isEnable) {
                if (cb_charger_notify != null) {
                    cb_charger_notify.post(() -> {
                        if (cb_charger_notify != null) {
                            cb_charger_notify.setChecked(isEnable);
                            setChargeNotifyText(getString(isEnable ? R.string.state_open : R.string.state_close));
                        }
                    });
                }
            }

            @Override
            public void onUpdateHpType(boolean isEnable) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cb_hp_type.setChecked(isEnable);
                            setHpTypeValueText(isEnable ? getString(R.string.state_open) : getString(R.string.state_close));
                        }
                    });
            }

            @Override
            public void onUpdateVehicleEnable(boolean isEnable) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cb_vehicle_control.setChecked(isEnable);
                            setVehicleValueText(isEnable ? getString(R.string.state_open) : getString(R.string.state_close));
                        }
                    });
            }

            @Override
            public void onUpdatePowerOffValue(int value) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A value of 0 reads "OFF" and any other value reads as minutes, for
                            // example 10 gives "10min". The slider position is mapped back from
                            // the value by the model.
                            setPowerOffText(value == 0 ? "OFF" : value + "min");
                            sl_q5s_power_off.setProgressValue(btr5Model.getPowerOffProgressByValue(value));
                        }
                    });
            }

            // Reply to getBluetoothDecodeSelection from onClick. The dialog opens only if the user
            // created it by tapping, so a reply that arrives earlier is ignored.
            @Override
            public void onReceiveDecodeType(ArrayMap<String, String> decodeTypes) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (btSelectDialog != null)
                                btSelectDialog.showDecodeSelectDialog(decodeTypes, 4);
                        }
                    });
            }

            @Override
            public void onUpdateOutputProity(int index) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RadioButton btn = (RadioButton) rg_output_proity.getChildAt(index);
                            if (btn != null) btn.setChecked(true);
                        }
                    });
            }

            @Override
            public void onUpdateLcdDismissSliderProgress(int index) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sl_lcd_dismiss.setProgressValueBySection(index);
                        }
                    });
            }

            @Override
            public void onUpdateMenuOption(int index) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RadioButton btn = (RadioButton) rg_menu_option.getChildAt(index);
                            if (btn != null) btn.setChecked(true);
                        }
                    });
            }

            @Override
            public void onUpdateLcdDismissText(String text) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_lcd_dismiss_value.setText(text);
                        }
                    });
            }

            // The version string is parsed as a float and passed to the hosting activity, which
            // this cast requires to be a ServiceActivity.
            @Override
            public void onUpdateVersion(String version) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ServiceActivity) getActivity()).setVersion(Float.valueOf(version));
                        }
                    });
            }

            @Override
            public void onUpdateButtonSelection(int index) {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RadioButton btn = (RadioButton) rg_btn_sel.getChildAt(index);
                            if (btn != null) btn.setChecked(true);
                        }
                    });
            }

            // Like onUpdateChargeNotify, this posts on the name view itself, so nothing runs
            // before initViews has bound tv_btr5_name.
            @Override
            public void onUpdateDeviceName(String deviceName) {
                if (tv_btr5_name != null) {
                    tv_btr5_name.post(() -> {
                        String changeName = deviceName;
                        // On device type 14, the fixed base-model name the device reports is
                        // replaced with the variant name. Any other name passes through unchanged.
                        if ("FiiO BTR5".equals(changeName) && mDeviceType == 14) {
                            changeName = "FiiO BTR5_2021";
                        }
                        // The resolved name is stored both here and on a hosting Btr5Activity, so
                        // both show the same name after a reply.
                        Btr5StateFragment.this.deviceName = changeName;
                        tv_btr5_name.setText(changeName);
                        if (getActivity() != null && getActivity() instanceof Btr5Activity) {
                            ((Btr5Activity) getActivity()).deviceName = changeName;
                        }
                    });
                }
            }
        };
    }

    /**
     * The model gets the listener built above, so its replies reach this fragment's views.
     */
    @Override
    protected Btr5StateModel createModel(Btr5StateListener listener, CommMSGController controller) {
        return new Btr5StateModel(listener, controller);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_btr5_state;
    }

    /**
     * Binds every view and wires listeners. Programmatic updates from the model later go through
     * these same listeners, which is why each listener checks isPressed.
     */
    @Override
    protected void initViews(View view) {
        tv_btr5_name = view.findViewById(R.id.tv_btr5_name);
        tv_btr5_name.setText(deviceName);

        tv_decode = view.findViewById(R.id.tv_decode);
        rl_decode_select = view.findViewById(R.id.rl_decode_select);
        rl_decode_select.setOnClickListener(this);

        iv_btr5_bitmap = view.findViewById(R.id.iv_btr5_bitmap);

        iv_battery = view.findViewById(R.id.iv_battery);
        tv_battery = view.findViewById(R.id.tv_battery);

        cb_charge_control = view.findViewById(R.id.cb_charge_control);
        cb_hp_type = view.findViewById(R.id.cb_hp_type);
        tv_hp_type_value = view.findViewById(R.id.tv_hp_type_value);
        cb_protect = view.findViewById(R.id.cb_protect);
        cb_vehicle_control = view.findViewById(R.id.cb_vehicle_control);

        cb_charge_control.setOnCheckedChangeListener(this);
        cb_hp_type.setOnCheckedChangeListener(this);
        cb_protect.setOnCheckedChangeListener(this);
        cb_vehicle_control.setOnCheckedChangeListener(this);

        rl_charge_layout = view.findViewById(R.id.rl_charge_layout);
        rg_charge_select = view.findViewById(R.id.rg_charge_select);
        // One shared listener serves all four radio groups and tells them apart by checked button
        // id.
        rg_charge_select.setOnCheckedChangeListener(radioGroupOnCheckListener);
        rg_output_proity = view.findViewById(R.id.rg_output_proity);
        rg_output_proity.setOnCheckedChangeListener(radioGroupOnCheckListener);
        rg_menu_option = view.findViewById(R.id.rg_menu_option);
        rg_menu_option.setOnCheckedChangeListener(radioGroupOnCheckListener);

        tv_charge_value = view.findViewById(R.id.tv_charge_value);
        tv_protect_value = view.findViewById(R.id.tv_protect_value);
        tv_vehicle_value = view.findViewById(R.id.tv_vehicle_value);
        tv_power_off_value = view.findViewById(R.id.tv_power_off_value);

        tv_cache_value = view.findViewById(R.id.tv_cache_value);
        tv_lcd_dismiss_value = view.findViewById(R.id.tv_lcd_dismiss_value);

        sl_q5s_power_off = view.findViewById(R.id.sl_q5s_power_off);
        // The power-off and screen-dismiss sliders share powerOffListener, which branches on the
        // slider's id passed as circleIndex.
        sl_q5s_power_off.setOnProgressChange(powerOffListener);

        sl_btr5_cache = view.findViewById(R.id.sl_btr5_cache);
        sl_btr5_cache.setOnProgressChange(btr5cacheListener);

        rg_btn_sel = view.findViewById(R.id.rg_btn_sel);
        rg_btn_sel.setOnCheckedChangeListener(radioGroupOnCheckListener);

        sl_lcd_dismiss = view.findViewById(R.id.sl_lcd_dismiss);
        sl_lcd_dismiss.setOnProgressChange(powerOffListener);

        ib_go_select = view.findViewById(R.id.ib_go_select);
        ib_vehicle_compensation = view.findViewById(R.id.ib_vehicle_compensation);
        ib_power_off_notification = view.findViewById(R.id.ib_power_off_notification);

        ib_go_select.setOnClickListener(this);
        ib_vehicle_compensation.setOnClickListener(this);
        ib_power_off_notification.setOnClickListener(this);

        ll_charger_notify = view.findViewById(R.id.ll_charger_notify);
        // only device type 14 offers the charger notification setting
        if (mDeviceType == 14) {
            // These views are bound only in this branch, so on other device types
            // tv_charger_notify_value and cb_charger_notify stay null and their setters must check
            // for null.
            tv_charger_notify_value = view.findViewById(R.id.tv_charger_notify_value);
            cb_charger_notify = view.findViewById(R.id.cb_charger_notify);
            cb_charger_notify.setOnCheckedChangeListener(this);
            ll_charger_notify.setVisibility(View.VISIBLE);
        } else {
            ll_charger_notify.setVisibility(View.GONE);
        }
    }

    /**
     * Only real taps are handled, since isPressed is false for clicks made in code. Ids not listed
     * here are passed to the base class.
     */
    @Override
    public void onClick(View v) {
        if (!v.isPressed()) return;
        int id = v.getId();
        if (id == R.id.rl_decode_select || id == R.id.ib_go_select) {
            // The fragment registers itself as the dialog's listener, so the dialog's checks,
            // cancel and confirm are forwarded to the model by the three callbacks at the end.
            if (btSelectDialog == null) {
                btSelectDialog = new BTR3Dialog(getActivity());
                btSelectDialog.setonDecodeTypeStateListener(this);
            }
            // The dialog is not opened here. The model queries the device, and the dialog opens
            // when onReceiveDecodeType delivers the available types.
            btr5Model.getBluetoothDecodeSelection();
            return;
        }
        if (id == R.id.ib_vehicle_compensation) {
            showNotificationDialog(getString(R.string.btr5_vehicle_notification));
        } else if (id == R.id.ib_power_off_notification) {
            showNotificationDialog(getString(R.string.btr5_power_off_notification));
        } else {
            super.onClick(v);
        }
    }

    /**
     * Each group has two buttons, mapped to index 0 and 1 in layout order. These match the child
     * indexes the model sends back in the onUpdate callbacks.
     */
    private RadioGroup.OnCheckedChangeListener radioGroupOnCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton btn = (RadioButton) group.findViewById(checkedId);
            // Ignores checks made in code, such as the onUpdate callbacks or
            // setChargeRadioGroupEnable restoring a choice, so device-pushed state is not sent
            // straight back as a new command.
            if (btn == null || !btn.isPressed()) return;
            if (checkedId == R.id.rb_output_proity_1) {
                btr5Model.setOutputProity(0);
            } else if (checkedId == R.id.rb_output_proity_2) {
                btr5Model.setOutputProity(1);
            } else if (checkedId == R.id.rb_charge_select_1) {
                btr5Model.setChargeRm(0);
            } else if (checkedId == R.id.rb_charge_select_2) {
                btr5Model.setChargeRm(1);
            } else if (checkedId == R.id.rb_menu_option_1) {
                btr5Model.setMenuOption(0);
            } else if (checkedId == R.id.rb_menu_option_2) {
                btr5Model.setMenuOption(1);
            } else if (checkedId == R.id.rb_btn_sel_1) {
                btr5Model.setButtonSelection(0);
            } else if (checkedId == R.id.rb_btn_sel_2) {
                btr5Model.setButtonSelection(1);
            }
        }
    };

    /**
     * The label follows the slider on every change, but the device is written only when fromUser
     * is 1. Position changes made in code from onUpdatePowerOffValue or
     * onUpdateLcdDismissSliderProgress therefore do not resend the value.
     */
    private Q5sPowerOffSlider.OnProgressChange powerOffListener = new Q5sPowerOffSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(int circleIndex, int fromUser, float progressValue) {
            if (circleIndex == R.id.sl_q5s_power_off) {
                if (fromUser == 1) {
                    btr5Model.setPowerOffValueByProgress(progressValue);
                }
                setPowerOffText(btr5Model.getPowerOffStringBySliderProgress(progressValue));
            } else if (circleIndex == R.id.sl_lcd_dismiss) {
                if (fromUser == 1) {
                    btr5Model.setLcdDissmissTimeByProgress(progressValue);
                }
                setLcdDismissValueText(btr5Model.getLcdDismissStringBySliderProgress(progressValue));
            }
        }
    };

    /**
     * Only the slider whose circleIndex is 2 updates the label. The shown value is the progress
     * times ten, truncated, so 3.47 displays as 34.
     */
    private Btr5CacheSlider.OnProgressChange btr5cacheListener = new Btr5CacheSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(View view, int circleIndex, float progressValue) {
            if (circleIndex == 2) {
                int cacheValue = (int) (progressValue * 10);
                tv_cache_value.setText(String.valueOf(cacheValue));
            }
        }
    };


    /**
     * The same isPressed guard as the radio groups, so setChecked calls from the model callbacks
     * do not write to the device. cb_charger_notify reaches this method only on type 14, where its
     * listener is set.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) return;
        int id = buttonView.getId();
        if (id == R.id.cb_charge_control) {
            // The command is sent first, and the label, radio group state and row height are then
            // updated here without waiting for the device to confirm.
            btr5Model.setChargeEnable(isChecked);
            setChargeValueText(isChecked ? getString(R.string.state_open) : getString(R.string.state_close));
            setChargeRadioGroupEnable(!isChecked);
            setChargeRmViewVisible(isChecked ? View.GONE : View.VISIBLE);
        } else if (id == R.id.cb_vehicle_control) {
            btr5Model.setVehicleEnable(isChecked);
            setVehicleValueText(isChecked ? getString(R.string.state_open) : getString(R.string.state_close));
        } else if (id == R.id.cb_hp_type) {
            btr5Model.setHpType(isChecked);
            setHpTypeValueText(isChecked ? getString(R.string.state_open) : getString(R.string.state_close));
        } else if (id == R.id.cb_charger_notify) {
            btr5Model.setChargeNotify(isChecked);
            setChargeNotifyText(isChecked ? getString(R.string.state_open) : getString(R.string.state_close));
        }
    }

    /**
     * Disabling also clears the check, so the hidden group shows no stale choice. Enabling
     * restores the model's stored index; if the model is null, the group is cleared even when
     * enabled.
     */
    private void setChargeRadioGroupEnable(boolean enable) {
        for (int i = 0; i < rg_charge_select.getChildCount(); i++) {
            rg_charge_select.getChildAt(i).setEnabled(enable);
        }
        if (enable && btr5Model != null) {
            int index = btr5Model.getChargeRm();
            RadioButton btn = (RadioButton) rg_charge_select.getChildAt(index);
            if (btn != null) btn.setChecked(true);
        } else {
            rg_charge_select.clearCheck();
        }
    }

    /**
     * The row is 60 dp tall while the radio group is hidden and 105 dp while it is shown. The cast
     * requires rl_charge_layout to sit directly in a LinearLayout.
     */
    private void setChargeRmViewVisible(int visible) {
        // Skips the resize before the fragment is attached or before initViews has bound the row.
        if (getContext() == null || this.rl_charge_layout == null) return;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.rl_charge_layout.getLayoutParams();
        if (visible == View.GONE) {
            lp.height = DensityUtils.dp2px(getContext(), 60.0F);
        } else {
            lp.height = DensityUtils.dp2px(getContext(), 105.0F);
        }
        this.rl_charge_layout.setLayoutParams(lp);
        rg_charge_select.setVisibility(visible);
    }

    private void setPowerOffText(String text) {
        tv_power_off_value.setText(text);
    }

    private void setChargeValueText(String text) {
        tv_charge_value.setText(text);
    }

    /**
     * Checks for null because this label exists only on device type 14.
     */
    private void setChargeNotifyText(String text) {
        if (tv_charger_notify_value != null) {
            tv_charger_notify_value.setText(text);
        }
    }

    private void setProtectValueText(String text) {
        tv_protect_value.setText(text);
    }

    private void setVehicleValueText(String text) {
        tv_vehicle_value.setText(text);
    }

    private void setLcdDismissValueText(String text) {
        tv_lcd_dismiss_value.setText(text);
    }

    private void setHpTypeValueText(String value) {
        tv_hp_type_value.setText(value);
    }

    @Override
    public int getTitle() {
        return R.string.new_btr3_state;
    }

    /**
     * disable true returns the normal-state tab icon, and false returns the pressed one.
     */
    @Override
    public int getResourceId(boolean disable) {
        return disable ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    /**
     * Returns nothing. It only asks the model to query the name, which arrives later through
     * onUpdateDeviceName.
     */
    public void getDeviceName() {
        if (btr5Model != null)
            btr5Model.getDevceName();
    }

    /**
     * Forwards each toggle in the decode dialog to the model. The model holds the pending choice
     * until onConfirm or onCancel.
     */
    @Override
    public void onDecodeTypeStateChanged(String type, boolean isChecked) {
        if (btr5Model != null) {
            btr5Model.onDecodeTypeStateChanged(type, isChecked);
        }
    }

    /**
     * Tells the model the dialog was dismissed without applying the pending decode choices.
     */
    @Override
    public void onCancel() {
        if (btr5Model != null) {
            btr5Model.onDecodeStateCancel();
        }
    }

    /**
     * Tells the model to apply the decode choices collected through onDecodeTypeStateChanged.
     */
    @Override
    public void onConfirm() {
        if (btr5Model != null) {
            btr5Model.onDecodeStateConfirm();
        }
    }
}

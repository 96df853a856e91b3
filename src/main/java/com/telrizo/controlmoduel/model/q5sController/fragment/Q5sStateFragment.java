/*
 * Shows a connected device's state and lets the user change it: decode types, the charging and LED
 * switches with their two-choice modes, the auto power-off time, battery level and shutdown. User
 * input arrives through onCheckedChanged, onClick and onPowerOffChange, and each calls a setter on
 * q5sModel. Device replies come back through the listener built by getListener, which posts every
 * widget update to the UI thread. The isTc flag adds the charge-mode controls and changes the
 * argument given to the decode dialog. initViews must run before any callback, because it assigns
 * every widget and btr3Dialog; onDetach destroys that dialog and removes the model's loop query.
 */
package com.telrizo.controlmoduel.model.q5sController.fragment;

import android.content.Intent;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.q5sController.ui.Q5sDecodeActivity;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3.dialog.BTR3Dialog;
import com.telrizo.controlmoduel.model.q5sController.listener.Q5sStateListener;
import com.telrizo.controlmoduel.model.q5sController.model.Q5sStateModel;
import com.telrizo.controlmoduel.model.q5sController.ui.Q5sControllerActivity;
import com.telrizo.controlmoduel.utils.DensityUtils;
import com.telrizo.controlmoduel.views.CommonDialog;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

public class Q5sStateFragment extends Q5sBaseFragment<Q5sStateModel, Q5sStateListener>
    implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, Q5sPowerOffSlider.OnProgressChange, BTR3Dialog.onDecodeTypeStateListener{
  private static final String TAG = "Q5sStateFragment";
  private TextView iv_q5s_name;
  private ImageButton ib_power_off_notification,ib_led_notification,ib_bt_notification;
  /**
   * Receives device versions from onUpdateVersion; set through setVersionInterface and cleared in
   * onDetach.
   */
  private Q5sControllerActivity.VersionInterface versionInterface;

  private TextView tv_power_off_value, tv_charge_value, tv_led_value, tv_decode,tv_battery;
  private CheckBox cb_charge, cb_led,cb_led_index1,cb_led_index2,cb_charge_index1,cb_charge_index2;
  private Q5sPowerOffSlider q5sPowerOffSlider;
  private ImageView iv_battery;
  private RelativeLayout rl_charger_layout, rl_decode_select, rl_led_layout;
  private TextView tv_charge_index1,tv_charge_index2,tv_led_index1,tv_led_index2;
  private Button btn_shut_down;
  private CommonDialog commandSelectDialog,notificationDialog;
  /**
   * Six icons indexed by the index given to onUpdateBattery, so that index must lie in 0..5; index
   * 3, for example, shows icon_battery_60.
   */
  private static final int[] batteryImage = new int[]{
          R.drawable.icon_battery_0,
          R.drawable.icon_battery_20,
          R.drawable.icon_battery_40,
          R.drawable.icon_battery_60,
          R.drawable.icon_battery_80,
          R.drawable.icon_battery_100
  };
  /**
   * Created in initViews and destroyed in onDetach; this fragment is its decode-type listener, so
   * its choices reach the model.
   */
  private BTR3Dialog btr3Dialog;
  private String mDeviecName;

  /**
   * The name is applied only in initViews, so it must be set before the view is created to appear;
   * a later call does not update the text.
   */
  public void setDeviecName(String name) {
    mDeviecName = name;
  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_q5s_state;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    btr3Dialog.Destory();
    versionInterface = null;
    if(q5sModel != null){
      // Once the fragment leaves its activity, the model's repeated querying is removed, so it
      // stops producing callbacks for this fragment.
      q5sModel.removeLoopQuery();
    }
  }

  @Override
  protected void initViews(View view) {
    rl_charger_layout = view.findViewById(R.id.rl_charger_layout);
    cb_charge_index1 = view.findViewById(R.id.cb_charge_index1);
    cb_charge_index2 = view.findViewById(R.id.cb_charge_index2);
    tv_charge_index1 = view.findViewById(R.id.tv_charge_index1);
    tv_charge_index2 = view.findViewById(R.id.tv_charge_index2);

    iv_q5s_name = view.findViewById(R.id.iv_q5s_name);
    if (mDeviecName != null) {
      iv_q5s_name.setText(mDeviecName);
    }

    // For isTc, the charger row grows to 105dp and its two mode boxes are shown; their listeners
    // are registered only here, so on other devices those boxes never send anything.
    if(isTc && getContext()!=null){
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_charger_layout.getLayoutParams();
      layoutParams.height = DensityUtils.dp2px(getContext(),105);
      rl_charger_layout.setLayoutParams(layoutParams);
      cb_charge_index1.setOnCheckedChangeListener(this);
      cb_charge_index2.setOnCheckedChangeListener(this);

      cb_charge_index1.setVisibility(View.VISIBLE);
      cb_charge_index2.setVisibility(View.VISIBLE);
      tv_charge_index1.setVisibility(View.VISIBLE);
      tv_charge_index2.setVisibility(View.VISIBLE);
    }

    tv_decode = view.findViewById(R.id.tv_decode);
    tv_charge_value = view.findViewById(R.id.tv_charge_value);
    tv_led_value = view.findViewById(R.id.tv_led_value);

    cb_charge = view.findViewById(R.id.cb_charge);
    cb_charge.setOnCheckedChangeListener(this);

    ib_power_off_notification = view.findViewById(R.id.ib_power_off_notification);
    ib_power_off_notification.setOnClickListener(this);

    cb_led = view.findViewById(R.id.cb_led);
    cb_led.setOnCheckedChangeListener(this);
    rl_led_layout = view.findViewById(R.id.rl_led_layout);
    cb_led_index1 = view.findViewById(R.id.cb_led_index1);
    cb_led_index2 = view.findViewById(R.id.cb_led_index2);
    tv_led_index1 = view.findViewById(R.id.tv_led_index1);
    tv_led_index2 = view.findViewById(R.id.tv_led_index2);
    cb_led_index1.setOnCheckedChangeListener(this);
    cb_led_index2.setOnCheckedChangeListener(this);
    ib_led_notification = view.findViewById(R.id.ib_led_notification);
    ib_led_notification.setOnClickListener(this);

    tv_power_off_value = view.findViewById(R.id.tv_power_off_value);
    q5sPowerOffSlider = view.findViewById(R.id.sl_q5s_power_off);
    q5sPowerOffSlider.setOnProgressChange(this);

    iv_battery = view.findViewById(R.id.iv_battery);
    tv_battery = view.findViewById(R.id.tv_battery);
    btn_shut_down = view.findViewById(R.id.btn_shut_down);
    btn_shut_down.setOnClickListener(this);

    ImageButton imageButton = view.findViewById(R.id.ib_go_select);
    imageButton.setOnClickListener(this);
    rl_decode_select = view.findViewById(R.id.rl_decode_select);
    rl_decode_select.setOnClickListener(this);

    ib_bt_notification = view.findViewById(R.id.ib_bt_notification);
    ib_bt_notification.setOnClickListener(this);

    // The dialog is built with the host activity; the fragment registers itself so
    // onDecodeTypeStateChanged, onConfirm and onCancel receive the user's choices.
    btr3Dialog = new BTR3Dialog(getActivity());
    btr3Dialog.setonDecodeTypeStateListener(this);
  }

  @Override
  protected Q5sStateListener getListener() {
    // Each callback is skipped when getActivity() is null (fragment not attached) and otherwise
    // runs its view work on the UI thread; onUpdateVersion alone forwards straight to
    // versionInterface on the calling thread.
    return new Q5sStateListener() {
      @Override
      public void onUpdateDecode(final String decodeName) {
        if (getActivity() != null) {
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              tv_decode.setText(decodeName);
            }
          });
        }
      }

      @Override
      public void onUpdateVersion(String version) {
        if (versionInterface != null) {
          versionInterface.onUpdateDeviceVersion(version);
        }
      }

      @Override
      public void onUpdateChargeEnable(final boolean isEnable) {
        if (getActivity() != null) {
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // This setChecked comes from code, not touch, so onCheckedChanged ignores it and
              // nothing is sent back to the device.
              cb_charge.setChecked(isEnable);
              if (getActivity() != null) {
                tv_charge_value.setText(isEnable ? getActivity().getString(R.string.state_open)
                    : getActivity().getString(R.string.state_close));
              }
              // The mode choices are shown only while charging is switched off: true hides them
              // and false shows them.
              setChargerRmViewVisible(isEnable?View.GONE:View.VISIBLE);
            }
          });
        }
      }

      @Override
      public void onUpdateChargeRm(final int index) {
        if (getActivity() != null) {
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              Log.i(TAG, "onUpdateChargeRm: >>>>>>>>> "+index);
              // Index 0 checks the first box and 1 the second; any other value leaves both
              // unchecked.
              cb_charge_index1.setChecked(index == 0);
              cb_charge_index2.setChecked(index == 1);
            }
          });
        }
      }

      @Override
      public void onUpdateLedEnable(final boolean isEnable) {
        if (getActivity() != null) {
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              cb_led.setChecked(isEnable);
              if (getActivity() != null) {
                tv_led_value.setText(isEnable ? getActivity().getString(R.string.state_open)
                    : getActivity().getString(R.string.state_close));
              }
              setRGBRmViewVisible(isEnable?View.GONE:View.VISIBLE);
            }
          });
        }
      }

      @Override
      public void onUpdateLedRm(final int index) {
        if (getActivity() != null) {
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              cb_led_index1.setChecked(index == 0);
              cb_led_index2.setChecked(index == 1);
            }
          });
        }
      }

      @Override
      public void onUpdateAutoOffValue(final int min) {
        if (getActivity() != null) {
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              setPowerOffValueText(min);
              // The model converts minutes to a slider position, so the label and the slider show
              // the same value.
              q5sPowerOffSlider.setProgressValue(q5sModel.getPowerOffProgressByValue(min));
            }
          });
        }
      }

      @Override
      public void onUpdateBattery(final int battery, final int index) {
        if (getActivity() != null) {
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              tv_battery.setText(battery + "%");
              // The icon comes from index, not from battery, so the percentage text and the
              // picture are set independently.
              iv_battery.setBackgroundResource(batteryImage[index]);
            }
          });
        }
      }

      @Override
      public void onReceiveDecodeType(final ArrayMap<String, String> decode) {
        if (getActivity() != null) {
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // Reached after a tap on rl_decode_select sends queryDecodeState; the dialog opens
              // with the device's decode map, and the user's changes return through
              // onDecodeTypeStateChanged and onConfirm.
              btr3Dialog.showDecodeSelectDialog(decode,isTc ? 11 : 2);
            }
          });
        }
      }
    };
  }

  @Override
  protected Q5sStateModel createModel(Q5sStateListener listener, CommMSGController commController) {
    return new Q5sStateModel(listener, commController,isTc);
  }

  @Override
  public int getTitle() {
    return R.string.new_btr3_state;
  }

  @Override
  public int getResourceId(boolean isNew) {
    return isNew ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    // Only touches by the user pass this guard; setChecked calls from the listener callbacks and
    // from the mutual exclusion below return here, which prevents echo commands and loops.
    if (!compoundButton.isPressed()) {
      return;
    }
    int id = compoundButton.getId();
    if (id == R.id.cb_charge) {
      q5sModel.setChargeEnable(b);
      tv_charge_value.setText(b?getActivity().getString(R.string.state_open):getActivity().getString(R.string.state_close));
      setChargerRmViewVisible(b?View.GONE:View.VISIBLE);
    } else if(id == R.id.cb_led){
      q5sModel.setLedEnable(b);
      tv_led_value.setText(b?getActivity().getString(R.string.state_open):getActivity().getString(R.string.state_close));
      setRGBRmViewVisible(b?View.GONE:View.VISIBLE);
    }else if(id == R.id.cb_charge_index1){
      // Each pair of mode boxes behaves like a radio pair: unchecking the checked box is undone,
      // and checking one sends its value and clears the other. Values sent are charge 1 or 255 and
      // LED 1 or 0.
      if(!b){
        compoundButton.setChecked(true);
      }else{
        q5sModel.setChargeRm(1);
        cb_charge_index2.setChecked(false);
      }
    }else if(id == R.id.cb_charge_index2){
      if(!b){
        compoundButton.setChecked(true);
      }else {
        q5sModel.setChargeRm(255);
        cb_charge_index1.setChecked(false);
      }
    }else if(id == R.id.cb_led_index1){
      if(!b){
        compoundButton.setChecked(true);
      }else {
        q5sModel.setLedRm(1);
        cb_led_index2.setChecked(false);
      }
    }else if(id == R.id.cb_led_index2){
      if(!b){
        compoundButton.setChecked(true);
      }else {
        q5sModel.setLedRm(0);
        cb_led_index1.setChecked(false);
      }
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.ib_go_select) {
      // Opens the decode screen and passes isTc as an extra, so that screen knows the device
      // variant.
      startActivity(new Intent(getActivity(), Q5sDecodeActivity.class).putExtra("isTc", isTc));
    } else if (id == R.id.rl_decode_select) {
      if(q5sModel != null){
        q5sModel.queryDecodeState();
      }
    } else if (id == R.id.btn_shut_down) {
      showSelectDialog();
    } else if(id == R.id.btn_cancel){
      commandSelectDialog.cancel();
    }else if(id == R.id.btn_confirm){
      shutDownDevice();
      commandSelectDialog.cancel();
    }else if (id == R.id.ib_power_off_notification) {
      showNotificationDialog(getContext().getString(R.string.q5s_power_off_notification));
    }else if(id == R.id.ib_led_notification){
      showNotificationDialog(getContext().getString(R.string.q5s_led_notification));
    }else if(id == R.id.ib_bt_notification){
      showNotificationDialog(getContext().getString(R.string.q5s_bt_decode_notification));
    }else if(id == R.id.btn_notification_confirm){
      if(notificationDialog!=null){
        notificationDialog.cancel();
      }
    }
  }

  @Override
  public void onPowerOffChange(int tag, int state, float progress) {
    // state 1: the slider was released, so the value is sent to the device
    if (state == 1) {
      q5sModel.setPowerOffValueByProgress(progress);
    }
    // The label is updated on every slider move, including during a drag, while the device gets a
    // value only on release.
    setPowerOffValueText(q5sModel.getPowerOffValueBySliderProgress(progress));
  }

  private void setPowerOffValueText(int value) {
    tv_power_off_value.setText(value + "min");
  }

  /**
   * Only isTc devices have charge-mode rows; on other devices this returns before touching the
   * layout. The row is 60dp when the modes are hidden and 105dp when they are shown.
   */
  private void setChargerRmViewVisible(int visible){
    if(!isTc){
      return;
    }
    if(getContext()!=null && rl_charger_layout!=null){
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_charger_layout.getLayoutParams();
      if(visible == View.GONE){
        layoutParams.height = DensityUtils.dp2px(getContext(),60);
      }else {
        layoutParams.height = DensityUtils.dp2px(getContext(),105);
      }
      rl_charger_layout.setLayoutParams(layoutParams);
    }
    cb_charge_index1.setVisibility(visible);
    cb_charge_index2.setVisibility(visible);
    tv_charge_index1.setVisibility(visible);
    tv_charge_index2.setVisibility(visible);
  }

  /**
   * Same resizing as the charger row (60dp when hidden, 105dp when shown), but applied on every
   * device, not only for isTc.
   */
  private void setRGBRmViewVisible(int visible){
    if(getContext()!=null && rl_led_layout!=null){
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_led_layout.getLayoutParams();
      if(visible == View.GONE){
        layoutParams.height = DensityUtils.dp2px(getContext(),60);
      }else {
        layoutParams.height = DensityUtils.dp2px(getContext(),105);
      }
      rl_led_layout.setLayoutParams(layoutParams);
    }
    cb_led_index1.setVisibility(visible);
    cb_led_index2.setVisibility(visible);
    tv_led_index1.setVisibility(visible);
    tv_led_index2.setVisibility(visible);
  }

  public void setVersionInterface(
      Q5sControllerActivity.VersionInterface versionInterface) {
    this.versionInterface = versionInterface;
  }

  /**
   * Shutdown, rename and restore pass straight to the model; while the model is null they do
   * nothing, and renameDevice returns false.
   */
  public void shutDownDevice() {
    if(q5sModel != null){
      q5sModel.shutDownDevice();
    }
  }

  public boolean renameDevice(String name) {
    if(q5sModel!=null){
      return q5sModel.renameDevice(name);
    }
    return false;
  }

  public void restoreDevice() {
    if(q5sModel != null){
      q5sModel.restoreDevice();
    }
  }

  /**
   * The dialog is built once on the first request and then reused; its title is set only at build
   * time.
   */
  private void showSelectDialog() {
    if (commandSelectDialog == null) {
      CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(getActivity());
      builder.layoutStyle(R.style.default_dialog_theme);
      builder.layoutView(R.layout.common_default_layout);
      builder.cancelAble(true);
      builder.addOnClickListener(R.id.btn_cancel,this);
      builder.addOnClickListener(R.id.btn_confirm,this);
      builder.location(Gravity.CENTER);
      commandSelectDialog = builder.build();

      TextView textView = (TextView) commandSelectDialog.getView(R.id.tv_title);
      textView.setText("是否关闭设备");
    }
    commandSelectDialog.show();
  }

  /**
   * One lazily built dialog serves all three help buttons; its text is replaced before each show,
   * so it always shows the latest message.
   */
  private void showNotificationDialog(String content){
    if(notificationDialog == null){
      CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(getActivity());
      builder.layoutStyle(R.style.default_dialog_theme);
      builder.layoutView(R.layout.common_notification_dialog);
      builder.cancelAble(true);
      builder.addOnClickListener(R.id.btn_notification_confirm,this);
      builder.location(Gravity.CENTER);
      notificationDialog = builder.build();
    }
    TextView textView = (TextView) notificationDialog.getView(R.id.tv_notification);
    textView.setText(content);
    notificationDialog.show();
  }

  @Override
  public void onDecodeTypeStateChanged(String decodeType, boolean isOpen) {
    if(q5sModel != null){
      q5sModel.onDecodeTypeStateChanged(decodeType, isOpen);
    }
  }

  @Override
  public void onConfirm() {
    if(q5sModel != null){
      q5sModel.onDecodeStateConfirm();
    }
  }

  @Override
  public void onCancel() {

  }
}

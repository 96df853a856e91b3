/*
 * Drives the audio tab of the BTR5 screen. initViews binds the volume, distortion, balance,
 * resample, microphone and headphone views. It wires them either to this fragment or to helper
 * listener objects built around it. createModel pairs a Btr5AudioModel with a
 * Btr5AudioListenerAdapter wrapping this fragment, and user actions flow back through the model's
 * setters. Polling on the model, through its polling flag, its handler message 0, queryTask and
 * pollTask, starts when the fragment is shown and stops when it is hidden or destroyed.
 */
package com.telrizo.control.model.btr5control.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.comm.controller.CommandController;
import app.base.control.device.btr5.callback.Btr5AudioListenerAdapter;
import app.base.control.device.btr5.callback.DistortionScrollRunnable;
import app.base.control.device.btr5.callback.EditorActionHandler;
import app.base.control.device.btr5.callback.PostLoadTask;
import app.base.control.device.btr5.callback.RadioCheckListener2;
import app.base.control.device.btr5.callback.SliderProgressListener;
import app.base.control.device.btr5.listener.Btr5AudioListener;
import app.base.control.device.btr5.model.Btr5AudioModel;

import com.telrizo.control.R;
import com.telrizo.control.model.btr5control.ui.Btr5FilterActivity;
import com.telrizo.control.views.NewBTR3ChannelBalanceSeekBar;
import com.telrizo.control.views.Q5sPowerOffSlider;

public class Btr5AudioFragment extends Btr5BaseFragment<Btr5AudioModel, Btr5AudioListener> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NewBTR3ChannelBalanceSeekBar.ResponseListener {
    public static final String TAG = "Btr5AudioFragment";
    public Q5sPowerOffSlider sl_btr5_vol;
    public Q5sPowerOffSlider sl_btr5_tone_vol;
    public TextView tv_btr5_volume_value; // 音量值
    public TextView tv_alert_volume_value; // 提示音量值
    public TextView tv_balance_value; // 声道平衡值
    public TextView tv_re_sample_value; // 重采样值
    public TextView tv_distortion_2_value; // 谐波失真S
    public TextView tv_distortion_3_value; // 谐波失真T
    public Q5sPowerOffSlider sl_distortion_2; // 谐波失真 - 滑块S
    public Q5sPowerOffSlider sl_distortion_3; // 谐波失真 - 滑块T

    public TextView tv_power_value;      // 耳机功率
    public TextView tv_pressure_value;   // 耳机压力
    public TextView tv_range_value;      // 耳机范围

    public ImageButton ib_volume_close, ib_distortion_close,ib_alarm_test, ib_mic_close,ib_go_select; // 音量关闭按钮、谐波失真关闭按钮、提示音测试按钮、麦克风区域关闭按钮、直达选项按钮
    public ImageButton ib_distortion_compensation, ib_re_sample_compensation; // 谐波失真补偿按钮、重采样补偿按钮
    public RadioGroup rg_re_sample; // 重采样选择
    public EditText et_load, et_agi;

    public LinearLayout ll_volume_control, ll_distortion_control,ll_mic_control; // 音量调节器，谐波失真调节器，麦克风调节器
    public NewBTR3ChannelBalanceSeekBar btr5_channel_balance; //声道平衡调节器
    public RelativeLayout rl_filter;//直达
    /**
     * Each of the three checkboxes reports to onCheckedChanged, but only cb_distortion is acted on
     * there.
     */
    public CheckBox cb_distortion; // 谐波失真、充电、环境声开关
    public CheckBox cb_charge, cb_ambient_sound;

    @Override
    public String getTitle(Context context) {
        return context != null ? context.getString(R.string.audio) : "";
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_audio;
    }

    @Override
    public void initViews(View view) {
        ll_volume_control = (LinearLayout) view.findViewById(R.id.ll_volume_control);
        tv_btr5_volume_value = (TextView) view.findViewById(R.id.tv_btr5_volume_value);
        tv_alert_volume_value = (TextView) view.findViewById(R.id.tv_alert_volume_value);
        sl_btr5_vol = (Q5sPowerOffSlider) view.findViewById(R.id.sl_btr5_vol);
        sl_btr5_tone_vol = (Q5sPowerOffSlider) view.findViewById(R.id.sl_btr5_tone_vol);
        ll_distortion_control = (LinearLayout) view.findViewById(R.id.ll_distortion_control);
        ll_mic_control = (LinearLayout) view.findViewById(R.id.ll_mic_control);
        ib_volume_close = (ImageButton) view.findViewById(R.id.ib_volume_close);
        ib_distortion_close = (ImageButton) view.findViewById(R.id.ib_distortion_close);
        ib_alarm_test = (ImageButton) view.findViewById(R.id.ib_alarm_test);
        ib_mic_close = (ImageButton) view.findViewById(R.id.ib_mic_close);
        ib_go_select = (ImageButton) view.findViewById(R.id.ib_go_select);
        // One sliderProgressChange instance is shared by all four sliders, including the two
        // distortion sliders wired further down. The field initializers at the end of the class
        // run at construction, so the listener exists before initViews uses it.
        sl_btr5_vol.setOnProgressChange(sliderProgressChange);
        sl_btr5_tone_vol.setOnProgressChange(sliderProgressChange);
        ib_alarm_test.setOnClickListener(this);
        ib_volume_close.setOnClickListener(this);
        ib_distortion_close.setOnClickListener(this);
        ib_mic_close.setOnClickListener(this);
        ib_go_select.setOnClickListener(this);
        rl_filter = view.findViewById(R.id.rl_filter);
        rl_filter.setOnClickListener(this);
        // Sets the starting layout: the volume and distortion sections are expanded and the
        // microphone section is collapsed. These calls need the ll_* containers and ib_*_close
        // buttons bound above, or they would hit null views.
        setVolumeControlVisible(true);
        setDistortionControlVisible(true);
        setMicControlVisible(false);
        tv_balance_value = (TextView) view.findViewById(R.id.tv_balance_value);
        btr5_channel_balance = (NewBTR3ChannelBalanceSeekBar) view.findViewById(R.id.btr5_channel_balance);
        // Touches on the balance bar come back through response(int).
        btr5_channel_balance.setResponseTouch(this);
        cb_distortion = (CheckBox) view.findViewById(R.id.cb_distortion);
        cb_charge = (CheckBox) view.findViewById(R.id.cb_charge);
        cb_ambient_sound = (CheckBox) view.findViewById(R.id.cb_ambient_sound);
        cb_distortion.setOnCheckedChangeListener(this);
        cb_charge.setOnCheckedChangeListener(this);
        cb_ambient_sound.setOnCheckedChangeListener(this);
        tv_distortion_2_value = (TextView) view.findViewById(R.id.tv_distortion_2_value);
        tv_distortion_3_value = (TextView) view.findViewById(R.id.tv_distortion_3_value);
        sl_distortion_2 = (Q5sPowerOffSlider) view.findViewById(R.id.sl_distortion_2);
        sl_distortion_3 = (Q5sPowerOffSlider) view.findViewById(R.id.sl_distortion_3);
        sl_distortion_2.setOnProgressChange(sliderProgressChange);
        sl_distortion_3.setOnProgressChange(sliderProgressChange);
        ib_distortion_compensation = (ImageButton) view.findViewById(R.id.ib_distortion_compensation);
        ib_distortion_compensation.setOnClickListener(this);
        tv_re_sample_value = (TextView) view.findViewById(R.id.tv_re_sample_value);
        rg_re_sample = (RadioGroup) view.findViewById(R.id.rg_re_sample);
        // Resample choices go to RadioCheckListener2, which is constructed with this fragment.
        rg_re_sample.setOnCheckedChangeListener(radioGroupOnCheckListener);
        ib_re_sample_compensation = (ImageButton) view.findViewById(R.id.ib_re_sample_compensation);
        ib_re_sample_compensation.setOnClickListener(this);
        et_load = (EditText) view.findViewById(R.id.et_lang_p22);
        // Both edit fields share one EditorActionHandler, which handles the keyboard action key
        // for either field.
        et_load.setOnEditorActionListener(actionListener);
        et_agi = (EditText) view.findViewById(R.id.et_lang_p23);
        et_agi.setOnEditorActionListener(actionListener);
        // post queues PostLoadTask on the UI thread, so it runs after initViews returns instead of
        // inside it.
        et_load.post(new PostLoadTask(this));
        tv_power_value = (TextView) view.findViewById(R.id.tv_power_value);
        tv_pressure_value = (TextView) view.findViewById(R.id.tv_pressure_value);
        tv_range_value = (TextView) view.findViewById(R.id.tv_range_value);
    }

    @Override
    public Btr5AudioModel createModel(Btr5AudioListener listener, CommandController controller) {
        // The base class calls this from onAttach with the result of getListener, so the model
        // exists before any view is bound.
        return new Btr5AudioModel(listener, controller);
    }

    @Override
    public Btr5AudioListener getListener() {
        // Builds a new adapter on each call; the base class calls this once per attach.
        return new Btr5AudioListenerAdapter(this);
    }

    @Override
    public int getResourceId(boolean selected) {
        return selected ? R.drawable.ab_img_amplify_f : R.drawable.ab_img_amplify_n;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ib_volume_close:
                // Acts as a toggle. If the section is GONE it is shown. If it is VISIBLE or
                // INVISIBLE it is hidden, and the button icon switches to match.
                setVolumeControlVisible(ll_volume_control.getVisibility() == View.GONE);
                break;
            case R.id.ib_distortion_close:
                setDistortionControlVisible(ll_distortion_control.getVisibility() == View.GONE);
                break;
            case R.id.ib_mic_close:
                setMicControlVisible(ll_mic_control.getVisibility() == View.GONE);
                break;
            // The filter row and the go-select button fall through to the same case, so both open
            // Btr5FilterActivity.
            case R.id.rl_filter://直达
            case R.id.ib_go_select:
                startActivity(new Intent(getActivity(), Btr5FilterActivity.class));
                break;
            case R.id.ib_distortion_compensation:
                // Both info buttons reuse the single notification dialog from the base class and
                // only swap its text.
                showNotificationDialog(getString(R.string.distortion_compensation_desc));
                break;
            case R.id.ib_re_sample_compensation:
                showNotificationDialog(getString(R.string.re_sample_compensation_desc));
                break;
            case R.id.ib_alarm_test:
                btr5Model.testAlarm();
                break;
            default:
                // Ids not matched here go to the base class. This includes ib_notification_close,
                // the dialog's close button, which is registered with this fragment as listener.
                super.onClick(v);
                break;
        }
    }

    /**
     * 设置音量控制区域状态
     */
    private void setVolumeControlVisible(boolean visible) {
        // The icon reflects the section's state: ab_ico_hidde while it is expanded and
        // ab_ico_unfold while it is collapsed. The distortion and mic helpers below follow the
        // same pattern.
        ll_volume_control.setVisibility(visible ? View.VISIBLE : View.GONE);
        ib_volume_close.setBackgroundResource(visible ? R.drawable.ab_ico_hidde : R.drawable.ab_ico_unfold);
    }

    /**
     * 设置谐波失真控制区域状态
     */
    private void setDistortionControlVisible(boolean visible) {
        ll_distortion_control.setVisibility(visible ? View.VISIBLE : View.GONE);
        ib_distortion_close.setBackgroundResource(visible ? R.drawable.ab_ico_hidde : R.drawable.ab_ico_unfold);
    }

    /**
     * 设置麦克风区域控制状态
     */
    private void setMicControlVisible(boolean visible) {
        ll_mic_control.setVisibility(visible ? View.VISIBLE : View.GONE);
        ib_mic_close.setBackgroundResource(visible ? R.drawable.ab_ico_hidde : R.drawable.ab_ico_unfold);
    }

    private void setToneVolText(String toneVol) {
        tv_alert_volume_value.setText(toneVol);
    }

    private void setBtr5VolText(String btr5Vol) {
        tv_btr5_volume_value.setText(btr5Vol);
    }

    private void setDistortionSText(String distortionS) {
        tv_distortion_2_value.setText(distortionS);
    }

    private void setDistortionTText(String distortionT) {
        tv_distortion_3_value.setText(distortionT);
    }

    private void setResampleValueText(String resampleValue) {
        tv_re_sample_value.setText(resampleValue);
    }

    private void setBalanceValueText(String balanceValue) {
        tv_balance_value.setText(balanceValue);
    }

    /**
     * 设置谐波失真部分是否可调节
     */
    public final void enableDistortionScroll(boolean scrollable) {
        // Once the fragment is detached, getActivity is null and the request is dropped. Otherwise
        // runOnUiThread runs DistortionScrollRunnable at once on the UI thread, or posts it from
        // any other thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new DistortionScrollRunnable(this, scrollable));
        }
    }

    private void setHpPowerValueText(String hpPowerValue) {
        tv_power_value.setText(hpPowerValue);
    }

    private void setHpPressureValueText(String hpPressureValue) {
        tv_pressure_value.setText(hpPressureValue);
    }

    private void setHpRangeValueText(String hpRangeValue) {
        tv_range_value.setText(hpRangeValue);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the polling flag and removes pending message 0 from the model's handler, so the
        // fragment's end also ends its queries.
        if (btr5Model != null) {
            // 停止定时查询
            btr5Model.polling = false;
            btr5Model.handler.removeMessages(0);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only while the user is touching the box. A setChecked call made from
        // code therefore reaches this listener but is ignored, and is not echoed back to the
        // device.
        if (!buttonView.isPressed()) return;
        int id = buttonView.getId();
        if (id == R.id.cb_distortion) {
            btr5Model.setDistortionEnabled(isChecked);
            // The distortion state goes to the model first, then the distortion sliders are
            // enabled or disabled to match it.
            enableDistortionScroll(isChecked);
        }
    }

    @Override
    public void response(int progress) {
        // Runs on every progress report from the balance bar. The model formats the label text,
        // the label is updated, and the same progress is sent to the model.
        String value = btr5Model.getBalanceText(progress);
        tv_balance_value.setText(value);
        btr5Model.setBalance(progress);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The model can be null, for example before onAttach, so nothing is touched in that case.
        if (btr5Model == null) {
            return;
        }
        if (hidden) {
            // 隐藏时停止定时查询
            btr5Model.polling = false;
            btr5Model.handler.removeMessages(0);
        } else {
            // 显示时立即查询一次，并在5秒后开始定时查询
            btr5Model.executor.execute(btr5Model.queryTask);
            btr5Model.polling = true;
            btr5Model.handler.removeMessages(0);
            btr5Model.handler.postDelayed(btr5Model.pollTask, 5000L);
        }
    }

    /**
     * These helpers are built at construction, before onAttach and initViews. Each receives this
     * fragment so it can act on its views and model.
     */
    public RadioGroup.OnCheckedChangeListener radioGroupOnCheckListener = new RadioCheckListener2(this);
    public Q5sPowerOffSlider.PowerOffChangeListener sliderProgressChange = new SliderProgressListener(this);
    public TextView.OnEditorActionListener actionListener = new EditorActionHandler(this);
}

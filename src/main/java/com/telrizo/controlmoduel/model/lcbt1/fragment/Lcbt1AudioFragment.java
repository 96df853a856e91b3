/*
 * Drives the LC-BT1 audio tab: three sliders for DAC gain, alert tone volume and call volume, a
 * channel balance bar, and a row that opens the filter picker. User input flows from the views
 * into the Lcbt1AudioModel built in createModel. The listener from getListener receives device
 * values and writes them back into the same sliders and labels. Both paths share the number labels
 * and the mDacFilter cache, which the listener fills and onClick passes to the filter screen.
 */
package com.telrizo.controlmoduel.model.lcbt1.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.bta30.ui.Bta30FilterActivity;
import com.telrizo.controlmoduel.model.btr5control.fragment.Btr5BaseFragment;
import com.telrizo.controlmoduel.model.lcbt1.listener.Lcbt1AudioListener;
import com.telrizo.controlmoduel.model.lcbt1.model.Lcbt1AudioModel;
import com.telrizo.controlmoduel.views.NewBTR3ChannelBalanceSeekBar;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

public class Lcbt1AudioFragment extends Btr5BaseFragment<Lcbt1AudioModel, Lcbt1AudioListener>
        implements View.OnClickListener, NewBTR3ChannelBalanceSeekBar.ResponseTouch {

    /**
     * Created in the constructor, so it is bound to the Looper of the thread that builds the
     * fragment; it is handed to the model in createModel.
     */
    private Handler mHandler;
    private RelativeLayout rl_filter;
    private LinearLayout ll_volume_control;
    private Q5sPowerOffSlider sl_btr5_vol;
    private Q5sPowerOffSlider sl_btr5_tone_vol;
    private Q5sPowerOffSlider sl_call_vol;
    /**
     * Last filter value reported by the device; it stays 0 until onUpdateDacFilter runs, and it is
     * the value the filter screen is opened with.
     */
    private int mDacFilter;
    private NewBTR3ChannelBalanceSeekBar btr5_channel_balance;
    private TextView tv_balance_value;
    private TextView tv_btr5_volume_value;
    private TextView tv_alert_volume_value;
    private TextView tv_call_volume_value;

    public Lcbt1AudioFragment() {
        mHandler = new Handler();
    }

    /**
     * One callback serves all three sliders and tells them apart by view id. The label is
     * refreshed for every change, but only type 1 changes are sent to the model, so changes of any
     * other type update just the label.
     */
    private Q5sPowerOffSlider.OnProgressChange sliderProgressChange = new Q5sPowerOffSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(int id, int type, float progress) {
            // type 1: the change comes from the user and is sent to the device
            if (id == R.id.sl_btr5_vol) {
                if (type == 1) {
                    btr5Model.setDacGain(progress);
                }
                try {
                    // The label multiplies progress by 31 and truncates, e.g. a progress of 0.5
                    // gives 15.5, shown as 15.
                    setBtr5VolText(String.valueOf((int) (progress * 31)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.sl_btr5_tone_vol) {
                if (type == 1) {
                    btr5Model.setToneVolGain(progress);
                }
                try {
                    // Tone and call labels scale by 30 instead of 31, so a progress of 0.5 shows
                    // 15 and 1.0 shows 30.
                    setToneVolText(String.valueOf((int) (progress * 30)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.sl_call_vol) {
                if (type == 1) {
                    btr5Model.setCallVol(progress);
                }
                try {
                    setCallVolText(String.valueOf((int) (progress * 30)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_lcbt1_audio;
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks not made by touch, such as performClick calls from code.
        if (!v.isPressed()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_filter) {
            Intent filterIntent = new Intent(getActivity(), Bta30FilterActivity.class);
            filterIntent.putExtra("value", mDacFilter);
            // Request code 0x1002 identifies this screen's result; the cached filter travels in
            // the "value" extra.
            startActivityForResult(filterIntent, 0x1002);
        }
    }

    @Override
    protected void initViews(View rootView) {
        ll_volume_control = rootView.findViewById(R.id.ll_volume_control);
        tv_btr5_volume_value = rootView.findViewById(R.id.tv_btr5_volume_value);
        tv_alert_volume_value = rootView.findViewById(R.id.tv_alert_volume_value);
        tv_call_volume_value = rootView.findViewById(R.id.tv_call_volume_value);
        sl_btr5_vol = rootView.findViewById(R.id.sl_btr5_vol);
        sl_btr5_tone_vol = rootView.findViewById(R.id.sl_btr5_tone_vol);
        sl_call_vol = rootView.findViewById(R.id.sl_call_vol);
        sl_btr5_vol.setOnProgressChange(sliderProgressChange);
        sl_btr5_tone_vol.setOnProgressChange(sliderProgressChange);
        sl_call_vol.setOnProgressChange(sliderProgressChange);
        rl_filter = rootView.findViewById(R.id.rl_filter);
        rl_filter.setOnClickListener(this);

        tv_balance_value = rootView.findViewById(R.id.tv_balance_value);
        btr5_channel_balance = rootView.findViewById(R.id.btr5_channel_balance);
        // User touches on the balance bar come back through response.
        btr5_channel_balance.setResponseTouch(this);
    }

    @Override
    protected Lcbt1AudioListener getListener() {
        // Each callback writes one device value into the views; slider progress and label text
        // arrive as separate calls, and the balance label text is derived through the model.
        return new Lcbt1AudioListener() {
            @Override
            public void onUpdateDacGainSliderProgress(float progress) {
                sl_btr5_vol.setProgressValue(progress);
            }

            @Override
            public void onUpdateDacGainText(String gainText) {
                setBtr5VolText(gainText);
            }

            @Override
            public void onUpdateToneVolSliderProgress(float progress) {
                sl_btr5_tone_vol.setProgressValue(progress);
            }

            @Override
            public void onUpdateToneVolText(String toneVolText) {
                setToneVolText(toneVolText);
            }

            @Override
            public void onUpdateHpVolSliderProgress(float progress) {
                sl_call_vol.setProgressValue(progress);
            }

            @Override
            public void onUpdateHpVolText(String hpVolText) {
                setCallVolText(hpVolText);
            }

            @Override
            public void onUpdateDacBalance(int balance) {
                // Sets the label from the model's text for this position, then moves the bar, like
                // a user touch in response but without sending anything to the device.
                setBalanceValueText(btr5Model.getChannelBalanceTextByProgress(balance));
                btr5_channel_balance.setProgress(balance);
            }

            @Override
            public void onUpdateDacFilter(int filter) {
                mDacFilter = filter;
            }

            @Override
            public void onStartQuery() {
                showLoading();
            }

            @Override
            public void onEndQuery() {
                closeLoading();
            }
        };
    }

    @Override
    protected Lcbt1AudioModel createModel(Lcbt1AudioListener listener, CommMSGController commMSGController) {
        return new Lcbt1AudioModel(mHandler, listener, commMSGController);
    }

    @Override
    public int getTitle() {
        return R.string.audio;
    }

    @Override
    public int getResourceId(boolean checked) {
        return checked ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }

    @Override
    public void response(int position) {
        // Called for user touches on the balance bar: the label is updated at once from the
        // position, then the new balance is sent through the model.
        setBalanceValueText(btr5Model.getChannelBalanceTextByProgress(position));
        btr5Model.setChannelBalance(position);
    }

    public void setDacFilter(int filter) {
        // btr5Model may still be null here, in which case the filter value is dropped.
        if (btr5Model != null) btr5Model.setDacFilter(filter);
    }

    private void setBtr5VolText(String volText) {
        tv_btr5_volume_value.setText(volText);
    }

    private void setToneVolText(String toneVolText) {
        tv_alert_volume_value.setText(toneVolText);
    }

    private void setCallVolText(String callVolText) {
        tv_call_volume_value.setText(callVolText);
    }

    private void setBalanceValueText(String balanceValueText) {
        tv_balance_value.setText(balanceValueText);
    }
}

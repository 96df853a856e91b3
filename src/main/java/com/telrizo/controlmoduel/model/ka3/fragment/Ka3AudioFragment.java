/*
 * Audio settings tab: a volume slider, a maximum-volume slider, a channel balance bar and a filter
 * row. User changes go to Ka3AudioModel. The model reports device values back through the listener
 * built in getListener, which moves the controls and updates their labels. Sliders work with a 0
 * to 1 fraction, and both labels and device values use a 0 to 120 scale. Choosing a filter starts
 * Ka3FilterActivity, and its result comes back through onActivityResult.
 */
package com.telrizo.controlmoduel.model.ka3.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.ka3.listener.Ka3AudioListener;
import com.telrizo.controlmoduel.model.ka3.model.Ka3AudioModel;
import com.telrizo.controlmoduel.model.ka3.ui.Ka3FilterActivity;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;
import com.telrizo.controlmoduel.views.NewBTR3ChannelBalanceSeekBar;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

public class Ka3AudioFragment extends Ka3BaseFragment<Ka3AudioModel,Ka3AudioListener> implements NewBTR3ChannelBalanceSeekBar.ResponseTouch {
    private static final String TAG = "Ka3AudioFragment";
    private Q5sPowerOffSlider sl_ka3_vol;
    private TextView tv_ka3_volume_value;
    private ImageButton ib_vol_compensation;
    private Q5sPowerOffSlider sl_ka3_max_vol;
    private TextView tv_ka3_max_volume_value;
    private NewBTR3ChannelBalanceSeekBar ka3_channel_balance;
    private TextView tv_balance_value;
    private RelativeLayout rl_filter;
    private TextView tv_simult_value;

    private final Handler mHandler = new Handler();


    /**
     * Shared by both sliders and told apart by view id. The model receives the raw slider
     * fraction, while the label shows the fraction times 120 truncated to an int; for example, 0.5
     * shows "60".
     */
    private final Q5sPowerOffSlider.OnProgressChange mProgressChangeListener = (id, action, progress) -> {

        if (mModel==null)return;
        // only send the value to the device once the touch is released
        if (action == MotionEvent.ACTION_UP) {
            if (id == R.id.sl_ka3_vol) {
                mModel.setVolume(progress);
            } else if (id == R.id.sl_ka3_max_vol) {
                mModel.setMaxVolume(progress);
            }
        }
        // The label updates on every move event, not only on release, so the number follows the
        // finger while dragging.
        if (id == R.id.sl_ka3_vol) {
            tv_ka3_volume_value.setText(String.valueOf((int) (progress * 120)));
        } else if (id == R.id.sl_ka3_max_vol) {
            tv_ka3_max_volume_value.setText(String.valueOf((int) (progress * 120)));
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_ka3_audio;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "the filter value return from Ka3FilterActivity is " + resultCode);
        // The result code itself, not any data in the intent, is used as the filter value.
        mModel.setFilter(resultCode);
    }


    @Override
    protected void initViews(View parent) {
        sl_ka3_vol = parent.findViewById(R.id.sl_ka3_vol);
        sl_ka3_vol.setOnProgressChange(mProgressChangeListener);
        tv_ka3_volume_value = parent.findViewById(R.id.tv_ka3_volume_value);
        ib_vol_compensation = parent.findViewById(R.id.ib_vol_compensation);
        // The lambda parameter is the clicked view; the dialog explains volume compensation.
        ib_vol_compensation.setOnClickListener(viewId -> showNotificationDialog(getString(R.string.ka3_volume_explain)));
        sl_ka3_max_vol = parent.findViewById(R.id.sl_ka3_max_vol);
        sl_ka3_max_vol.setOnProgressChange(mProgressChangeListener);
        tv_ka3_max_volume_value = parent.findViewById(R.id.tv_ka3_max_volume_value);
        tv_balance_value = parent.findViewById(R.id.tv_balance_value);
        ka3_channel_balance = parent.findViewById(R.id.ka3_channel_balance);
        // Balance changes arrive through response() below.
        ka3_channel_balance.setResponseTouch(this);
        rl_filter = parent.findViewById(R.id.rl_filter);
        // Taps on the filter row go to this fragment's onClick.
        rl_filter.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected Ka3AudioListener getListener() {
        // These callbacks touch the view fields directly, so they rely on initViews having run
        // before the model reports. The base class creates this listener in onAttach, before the
        // views exist.
        return new Ka3AudioListener() {
            @Override
            public void onUpdateVol(int vol) {
                // Converts the device's 0 to 120 value into the slider fraction; for example, 60
                // becomes 0.5.
                sl_ka3_vol.setProgressValue(vol / 120f);
                tv_ka3_volume_value.setText(String.valueOf(vol));
            }

            @Override
            public void onUpdateMaxVol(int maxVol) {
                sl_ka3_max_vol.setProgressValue(maxVol / 120f);
                tv_ka3_max_volume_value.setText(String.valueOf(maxVol));
            }

            @Override
            public void onUpdateBalance(int progress) {
                // The label text comes from the model's static formatter, so device updates and
                // touch updates show the same wording.
                tv_balance_value.setText(Ka3AudioModel.getChannelBalanceTextByProgress(progress));
                ka3_channel_balance.setProgress(progress);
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
    protected Ka3AudioModel createModel(Ka3AudioListener listener, UsbHidDevice usbHidDevice) {
        // The model shares this fragment's Handler, which is bound to the thread that constructed
        // the fragment.
        return new Ka3AudioModel(listener,mHandler,usbHidDevice);
    }

    @Override
    public String getTitle(Context context) {
        return context != null ? context.getString(R.string.audio) : "";
    }

    @Override
    public int getResourceId(boolean is_selected) {
        return is_selected ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }


    @Override
    public void onClick(View v) {
        if (mModel==null)return;
        if (v.getId() == R.id.rl_filter) {
            // Passes the current filter under "value" with request code 0; the chosen filter
            // returns through onActivityResult above.
            Intent intent = new Intent(getContext(), Ka3FilterActivity.class);
            intent.putExtra("value", mModel.getFilter());
            startActivityForResult(intent, 0);
        }
    }

    private void setBalanceValueText(String text) {
            tv_balance_value.setText(text);
    }

    @Override
    public void response(int progress) {
        // Unlike the slider listener, this path does not check mModel for null.
        Ka3AudioModel model = mModel;
        setBalanceValueText(Ka3AudioModel.getChannelBalanceTextByProgress(progress));
        // Balance is sent on every callback from the bar, not only on release.
        model.setChannelBalance(progress);
    }

}

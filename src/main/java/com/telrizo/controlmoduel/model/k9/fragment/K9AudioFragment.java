/*
 * Drives the K9 audio settings screen: a volume slider with step buttons, a channel balance seek
 * bar, a simultaneous-transmission checkbox, and a link to a filter picker activity. User input
 * goes to K9AudioModel, which shares this fragment's Handler. The model reports device state back
 * through the K9AudioListener from getListener. That listener updates the views, stores the
 * current filter, forwards outgoing bytes to mWriteObserver, and shows or hides the loading
 * dialog. onResume re-queries the device, but only after the channel has been marked ready.
 */
package com.telrizo.controlmoduel.model.k9.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.k9.listener.K9AudioListener;
import com.telrizo.controlmoduel.model.k9.model.K9AudioModel;
import com.telrizo.controlmoduel.model.k9.ui.K9FilterActivity;
import com.telrizo.controlmoduel.views.NewBTR3ChannelBalanceSeekBar;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

public class K9AudioFragment extends K9BaseFragment<K9AudioModel,K9AudioListener> implements NewBTR3ChannelBalanceSeekBar.ResponseTouch {
    private static final String TAG = "K9AudioFragment";
    private Q5sPowerOffSlider sl_k9_vol;
    private ImageView iv_volume_down;
    private ImageView iv_volume_up;
    private TextView tv_k9_volume_value;
    private TextView tv_balance_value;
    private NewBTR3ChannelBalanceSeekBar btr5_channel_balance;
    private RelativeLayout rl_filter;
    private CheckBox cb_simult;  //同步传输的Checkbox
    private TextView tv_simult_value;

    private final Handler mHandler = new Handler();

    /**
     * Last filter the device reported, sent as the "value" extra when the filter activity opens.
     */
    private int mCurrentFilter;

    /**
     * The base class reads the deviceType argument in onCreateView; if it is absent, the type
     * stays 12.
     */
    public static K9AudioFragment newInstance(int deviceType) {
        Bundle args = new Bundle();
        args.putInt("deviceType", deviceType);
        K9AudioFragment audioFragment = new K9AudioFragment();
        audioFragment.setArguments(args);
        return audioFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_k9_audio;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the query until readyForGetData has marked the channel ready, and also when no
        // model exists.
        if (isGaiaReady && mModel !=null) {
            mModel.queryCommand();
        }
    }

    @Override
    protected void initViews(View view) {
        // device type 15 has no volume control
        if (mDeviceType == 15) {
            view.findViewById(R.id.ll_volume_control).setVisibility(View.GONE);
        }
        // The slider is bound and wired even when its container is hidden, so later listener
        // updates to it still have a view.
        sl_k9_vol = view.findViewById(R.id.sl_k9_vol);
        sl_k9_vol.setOnProgressChange(mProgressChangeListener);
        tv_k9_volume_value = view.findViewById(R.id.tv_k9_volume_value);
        tv_balance_value = view.findViewById(R.id.tv_balance_value);
        btr5_channel_balance =  view.findViewById(R.id.btr5_channel_balance);
        btr5_channel_balance.setResponseTouch(this);
        rl_filter = view.findViewById(R.id.rl_filter);
        rl_filter.setOnClickListener(this);
        cb_simult=view.findViewById(R.id.cb_simult);
        cb_simult.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed filters out setChecked calls made by onUpdateSimultaneously, so a device
            // report is not echoed back as a new command.
            if (!buttonView.isPressed()) return;
            if (mModel != null) {
                mModel.setSimultaneously(isChecked);
            }
        });
        tv_simult_value=view.findViewById(R.id.tv_simult_value);
        iv_volume_down = view.findViewById(R.id.iv_volume_down);
        iv_volume_down.setOnClickListener(this);
        iv_volume_up = view.findViewById(R.id.iv_volume_up);
        iv_volume_up.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    protected K9AudioListener getListener() {
        return new K9AudioListener() {

            @Override
            public void onUpdateInputSource(int inputSource) {
                if (getActivity() != null) {
                    // Input source 4 selects the k9_30_bg slider background; every other source
                    // uses k9_120_bg.
                    sl_k9_vol.setSeekBarBackground(getActivity(), inputSource == 4 ? R.drawable.k9_30_bg : R.drawable.k9_120_bg);
                }
            }

            @Override
            public void onUpdateDacGainText(String text) {
                tv_k9_volume_value.setText(text);
            }

            @Override
            public void onUpdateDacGainProgress(float progress) {
                sl_k9_vol.setProgressValue(progress);
            }

            @Override
            public void onUpdateDacFilter(int filter) {
                mCurrentFilter = filter;
            }

            @Override
            public void onUpdateDacBalance(int balance) {
                // Sets the text and the bar from the same reported balance without calling
                // setChannelBalance, so the device value is not written back.
                setBalanceValueText(mModel.getChannelBalanceTextByProgress(balance));
                btr5_channel_balance.setProgress(balance);
            }

            @Override
            public void onUpdateSimultaneously(boolean isSimult) {
                cb_simult.setChecked(isSimult);
                tv_simult_value.setText(getString(isSimult?R.string.state_open:R.string.state_close));

            }

            @Override
            public void onWriteData(byte[] data) {
                // Outgoing bytes are dropped once onDetach has cleared the observer.
                if (mWriteObserver != null) {
                    mWriteObserver.onWrite(data);
                }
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
    public String getTitle(Context context) {
        return context != null ? context.getString(R.string.audio) : "";
    }

    @Override
    public int getResourceId(boolean selected) {
        return selected ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }

    @Override
    protected K9AudioModel createModel(K9AudioListener listener) {
        return new K9AudioModel(mDeviceType, listener, mHandler);
    }

    private Q5sPowerOffSlider.OnProgressChange mProgressChangeListener = new Q5sPowerOffSlider.OnProgressChange() {
        @Override
        public void onPowerOffChange(int index, int progress_thum, float progress) {
            if (mModel == null) return;
            Log.i(TAG, "onPowerOffChange: " + progress);
            // Only a progress_thum of 1 sends the volume to the model; every other call just
            // refreshes the text.
            if (progress_thum == 1) {
                mModel.setVolume(progress);
            }
            tv_k9_volume_value.setText(mModel.getVolumeTextByProgress(progress));
        }
    };

    @Override
    public void onClick(View v) {
        if(mModel == null) return;
        int id = v.getId();
        // Scales the slider progress by 120 and rounds it, so 0.5 gives 60. That step is the level
        // changeVolume moves up or down from, and it is computed even for a filter click.
        int progress = Math.round(sl_k9_vol.getProgress() * 120.0F);
        if (id == R.id.rl_filter) {
            // Opens the filter picker with the last reported filter and the device type as extras.
            // The base startActivity override adds the slide-in transition.
            Intent intent = new Intent(getContext(), K9FilterActivity.class);
            intent.putExtra("value", mCurrentFilter);
            intent.putExtra("device_type",mDeviceType);
            startActivity(intent);
        } else if(id == R.id.iv_volume_up) {
            mModel.changeVolume(progress, true);
        } else if(id == R.id.iv_volume_down) {
            mModel.changeVolume(progress, false);
        }
    }

    private void setBalanceValueText(String text) {
        tv_balance_value.setText(text);
    }

    @Override
    public void response(int progress) {
        // Updates the text at once, then sends the new balance to the model.
        setBalanceValueText(mModel.getChannelBalanceTextByProgress(progress));
        mModel.setChannelBalance(progress);
    }
}

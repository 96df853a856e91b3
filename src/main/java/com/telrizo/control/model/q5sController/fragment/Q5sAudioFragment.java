/*
 * Drives a page with a channel-balance seek bar and a filter entry. It is backed by a
 * Q5sAudioModel that the base class creates on attach, using a Q5sAudioCallback that wraps this
 * fragment. Moving the bar has the model format the value, shows that text, then sends the value
 * to the model. The filter row and the setting button both open Q5sFilterActivity for a result.
 * Coming back from that screen queues the model's refresh runnable on the model's executor.
 */
package com.telrizo.control.model.q5sController.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.device.control.DeviceController;
import app.core.feature.control.q5s.callback.Q5sAudioCallback;
import app.core.feature.control.q5s.listener.Q5sAudioListener;
import app.core.feature.control.q5s.model.Q5sAudioModel;

import com.telrizo.control.model.q5sController.ui.Q5sFilterActivity;
import com.telrizo.control.views.NewBTR3ChannelBalanceSeekBar;

public class Q5sAudioFragment extends Q5sBaseFragment<Q5sAudioModel, Q5sAudioListener> implements NewBTR3ChannelBalanceSeekBar.ResponseListener, View.OnClickListener {
    public static final String TAG = "Q5sAudioFragment";
    /**
     * Shared by startActivityForResult and the check in onActivityResult, so the two always match.
     */
    public static final int RETURN_CODE = 1;
    public NewBTR3ChannelBalanceSeekBar btr3_channel_balance;
    public RelativeLayout rl_filter;
    public TextView tv_filter_value, tv_balance_value;

    @Override
    public int getLayout() {
        return 2131492941;
    }

    @Override
    public int getResourceId(boolean isSelect) {
        return isSelect ? 2131230861 : 2131230862;
    }

    @Override
    public Q5sAudioListener getListener() {
        // Builds a new callback on each call; the base class calls this in onAttach.
        return new Q5sAudioCallback(this);
    }

    @Override
    public Q5sAudioModel createModel(Q5sAudioListener listener, DeviceController controller) {
        return new Q5sAudioModel(listener, controller);
    }

    @Override
    public void initViews(View view) {
        rl_filter = (RelativeLayout) view.findViewById(2131296563);
        rl_filter.setOnClickListener(this);
        tv_filter_value = (TextView) view.findViewById(2131296701);
        ImageButton btn_setting = (ImageButton) view.findViewById(2131296417);
        btn_setting.setOnClickListener(this);
        tv_balance_value = (TextView) view.findViewById(2131296666);
        btr3_channel_balance = (NewBTR3ChannelBalanceSeekBar) view.findViewById(2131296309);
        // Registers this fragment so the seek bar reports its values through response.
        btr3_channel_balance.setResponseTouch(this);
    }


    @Override
    public String getTitle(Context context) {
        return context != null ? context.getString(2131558442) : "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296563:
            case 2131296417:
                Intent intent = new Intent(getActivity(), Q5sFilterActivity.class);
                // Calling the fragment's own startActivityForResult routes the result back to this
                // fragment's onActivityResult.
                startActivityForResult(intent, RETURN_CODE);
                break;
        }
    }

    @Override
    public void response(int value) {
        // The label text comes from the model, so the model decides how a raw bar value is
        // displayed. The label is updated before the value is sent.
        String valueStr = q5sModel.getBalanceText(value);
        setBalanceValueText(valueStr);
        q5sModel.setBalance(value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RETURN_CODE) {
            // The result code and data are not read, so returning from the filter screen with any
            // result triggers a refresh.
            q5sModel.executor.execute(q5sModel.refreshRunnable);
        }
    }

    private void setBalanceValueText(String value) {
        tv_balance_value.setText(value);
    }
}

/*
 * Runs the audio tab: it shows the current filter and channel balance read from the device and
 * passes balance changes made on the slider to the model. The model built by the base class
 * reports values back through the listener created here, which writes them into the text views and
 * the slider. Dragging the slider goes through response, which updates the label and hands the
 * progress to the model. Tapping the filter row or its button opens the filter screen, and
 * returning from it triggers a fresh query so the shown filter is reloaded.
 */
package com.telrizo.controlmoduel.model.q5sController.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.q5sController.listener.Q5sAudioListener;
import com.telrizo.controlmoduel.model.q5sController.model.Q5sAudioModel;
import com.telrizo.controlmoduel.model.q5sController.ui.Q5sFilterActivity;
import com.telrizo.controlmoduel.views.NewBTR3ChannelBalanceSeekBar;

public class Q5sAudioFragment extends Q5sBaseFragment<Q5sAudioModel, Q5sAudioListener> implements NewBTR3ChannelBalanceSeekBar.ResponseTouch, View.OnClickListener {
    private static final String TAG = "Q5sAudioFragment";
    private RelativeLayout rl_filter;
    private TextView tv_filter_value;
    private TextView tv_balance_value;
    private NewBTR3ChannelBalanceSeekBar btr3_channel_balance;

    private static final int RETURN_CODE = 1;

    @Override
    protected int getLayout() {
        return R.layout.fragment_q5s_audio;
    }

    @Override
    protected void initViews(View view) {
        rl_filter = view.findViewById(R.id.rl_filter);
        rl_filter.setOnClickListener(this);
        tv_filter_value = view.findViewById(R.id.tv_filter_value);

        ImageButton ib_go_select = view.findViewById(R.id.ib_go_select);
        ib_go_select.setOnClickListener(this);
        tv_balance_value = view.findViewById(R.id.tv_balance_value);
        btr3_channel_balance = view.findViewById(R.id.btr3_channel_balance);
        btr3_channel_balance.setResponseTouch(this);
    }

    /**
     * The listener is built in onAttach before q5sModel is assigned, but its callbacks read the
     * field only when they run, so they see the finished model.
     */
    @Override
    protected Q5sAudioListener getListener() {
        return new Q5sAudioListener() {
            @Override
            public void onUpdateFilter(String content) {
                tv_filter_value.setText(content);
            }

            @Override
            public void onUpdateChannelBalance(int progress) {
                // Label and slider are updated together so the text matches the position reported
                // by the model.
                setBalanceValueText(q5sModel.getChannelBalanceTextByProgress(progress));
                btr3_channel_balance.setProgress(progress);
            }

            @Override
            public void onCheckReceiveMsg() {
                if (getActivity() != null) {
                    // The check is posted to the UI thread and skipped when the fragment is
                    // detached, since getActivity then returns null.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            q5sModel.checkQueryIfSuccess();
                        }
                    });
                }
            }
        };
    }

    @Override
    protected Q5sAudioModel createModel(Q5sAudioListener listener, CommMSGController controller) {
        return new Q5sAudioModel(listener, controller, getActivity(), isTc);
    }

    @Override
    public int getTitle() {
        return R.string.audio;
    }

    @Override
    public int getResourceId(boolean isSelectState) {
        return isSelectState ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }

    /**
     * Called by the slider on touch; the label is refreshed locally first, then the progress is
     * passed to setChannelBalance.
     */
    @Override
    public void response(int progress) {
        setBalanceValueText(q5sModel.getChannelBalanceTextByProgress(progress));
        q5sModel.setChannelBalance(progress);
    }

    private void setBalanceValueText(String textByProgress) {
        tv_balance_value.setText(textByProgress);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_go_select || id == R.id.rl_filter) {
            Intent intent = new Intent(getActivity(), Q5sFilterActivity.class);
            // The filter screen receives the same isTc flag the model was created with.
            intent.putExtra("isTc", isTc);
            startActivityForResult(intent, RETURN_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, triggers a re-query, so the filter text is reloaded
        // whatever the user did on that screen.
        if (requestCode == RETURN_CODE) {
            q5sModel.queryCommand();
        }
    }
}

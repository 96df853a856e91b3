/*
 * Shows three choices (local upgrade, online upgrade and upgrade guide) and forwards a tap to the
 * OtaOptionListener set from outside. For device type 7, the two upgrade choices first run
 * OtaCheckAloneUtil's detection. They call the listener only from its onSuccess callback, while
 * other types call it at once.
 */
package com.telrizo.controlmoduel.ota.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ota.OtaCheckAloneUtil;
import com.telrizo.controlmoduel.ota.listener.OtaOptionListener;

import java.util.Arrays;
import java.util.List;

public class OtaOptionFragment extends OtaBaseFragment<OtaOptionFragment.OptionAdapter> {

    private static final String TAG = OtaOptionFragment.class.getSimpleName();
    private List<String> options;
    private OtaOptionListener mListener;
    // 7: UTWS3, which needs the single-earbud check before upgrading
    private int mDeviceType = 7;

    public void setDeviceType(int deviceType) {
        this.mDeviceType = deviceType;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The labels are built after super.initViews has set the adapter, so the adapter reports 0
        // rows until initData notifies it.
        options = Arrays.asList(getString(R.string.ota_local_upgrade), getString(R.string.ota_online_upgrade), getString(R.string.ota_upgrade_guild));
        rl_backward.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Runs on each resume and makes the three rows appear now that options is filled.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public OptionAdapter getAdapter() {
        return new OptionAdapter();
    }

    public void setListener(OtaOptionListener listener) {
        this.mListener = listener;
    }

    public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionsViewHolder> {

        @NonNull
        @Override
        public OptionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OptionsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_utws_setting, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final OptionsViewHolder holder, int position) {
            holder.tv_setting_title.setText(options.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until setListener has been called.
                    if (mListener == null) return;
                    // Read at click time, so the row's current position is used even if rows moved
                    // after binding.
                    final int index = holder.getAdapterPosition();
                    if (index == 0) {
                        if (mDeviceType == 7) {
                            new OtaCheckAloneUtil(getContext()).startDetect(new OtaCheckAloneUtil.OnOtaCheckAloneCallback() {
                                @Override
                                public void onSuccess() {
                                    // The listener is checked again here, since setListener can
                                    // reset it between the tap and the callback.
                                    if (mListener != null) mListener.onChooseLocal();
                                }
                            });
                        } else {
                            mListener.onChooseLocal();
                        }
                    } else if (index == 1) {
                        if (mDeviceType == 7) {
                            new OtaCheckAloneUtil(getContext()).startDetect(new OtaCheckAloneUtil.OnOtaCheckAloneCallback() {
                                @Override
                                public void onSuccess() {
                                    mListener.onChooseOnline();
                                }
                            });
                        } else {
                            mListener.onChooseOnline();
                        }
                    } else {
                        // Every position other than 0 and 1, which in this list is the third row,
                        // opens the guide.
                        mListener.onChooseDescription();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 while options is still null, which keeps onBindViewHolder from reading it.
            return options != null ? options.size() : 0;
        }

        class OptionsViewHolder extends RecyclerView.ViewHolder {
            TextView tv_setting_title;

            public OptionsViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_setting_title = itemView.findViewById(R.id.tv_setting_title);
            }
        }
    }
}

/*
 * Shows the about tab's four guide entries and opens the guide screen for whichever entry is
 * tapped. Each entry has a row and an image button, and all eight views share this fragment as
 * their click listener, so both views of an entry lead to the same guide. The tapped view's id
 * picks an int extra that tells the guide screen which guide to show. Unlike the audio tab, this
 * one returns no listener and no model, so the base class sends no startup query for it.
 */
package com.telrizo.controlmoduel.model.q5sController.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.q5sController.listener.Q5sListener;
import com.telrizo.controlmoduel.model.q5sController.model.Q5sModel;
import com.telrizo.controlmoduel.model.q5sController.ui.Q5sGuildActivity;

public class Q5sAboutFragment extends Q5sBaseFragment implements View.OnClickListener {
    private static final String TAG = "Q5sAboutFragment";

    @Override
    protected int getLayout() {
        return R.layout.fragment_q5s_about;
    }

    @Override
    protected void initViews(View view) {
        RelativeLayout rl_app_guild = view.findViewById(R.id.rl_app_guild);
        RelativeLayout rl_device_guild = view.findViewById(R.id.rl_device_guild);
        RelativeLayout rl_bt_guild = view.findViewById(R.id.rl_bt_guild);
        RelativeLayout rl_usb_guild = view.findViewById(R.id.rl_usb_guild);

        ImageButton ib_app_guild = view.findViewById(R.id.ib_app_guild);
        ImageButton ib_device_guild = view.findViewById(R.id.ib_device_guild);
        ImageButton ib_bt_guild = view.findViewById(R.id.ib_bt_guild);
        ImageButton ib_usb_guild = view.findViewById(R.id.ib_usb_guild);

        rl_app_guild.setOnClickListener(this);
        rl_device_guild.setOnClickListener(this);
        rl_bt_guild.setOnClickListener(this);
        rl_usb_guild.setOnClickListener(this);
        ib_app_guild.setOnClickListener(this);
        ib_device_guild.setOnClickListener(this);
        ib_bt_guild.setOnClickListener(this);
        ib_usb_guild.setOnClickListener(this);
    }

    /**
     * This tab shows no device values, so it has no callbacks to receive.
     */
    @Override
    protected Q5sListener getListener() {
        return null;
    }

    @Override
    protected Q5sModel createModel(Q5sListener listener, CommMSGController controller) {
        return null;
    }

    @Override
    public int getTitle() {
        return R.string.new_btr3_explain;
    }

    @Override
    public int getResourceId(boolean isSelectState) {
        return isSelectState ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }

    @Override
    public void onClick(View v) {
        // The fragment may already be detached, in which case there is no context to start the
        // guide screen from.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), Q5sGuildActivity.class);
        // Library module resource ids are not constant, so no switch here
        int id = v.getId();
        // Entries map to flags 0 app, 1 device, 2 bt and 3 usb; an unmatched id still starts the
        // guide screen, just without the extra.
        if (id == R.id.ib_app_guild || id == R.id.rl_app_guild) {
            intent.putExtra("intent_flag", 0);
        } else if (id == R.id.ib_device_guild || id == R.id.rl_device_guild) {
            intent.putExtra("intent_flag", 1);
        } else if (id == R.id.ib_bt_guild || id == R.id.rl_bt_guild) {
            intent.putExtra("intent_flag", 2);
        } else if (id == R.id.ib_usb_guild || id == R.id.rl_usb_guild) {
            intent.putExtra("intent_flag", 3);
        }
        getActivity().startActivity(intent);
    }
}

/*
 * Shows a static page of four entries, and each entry can be tapped on its row or on its image
 * button. Every tap opens Q5sGuildActivity with a different integer extra under "intent_flag". The
 * fragment fits the Q5sBaseFragment contract but supplies no model and no listener. The base
 * class's initData therefore finds a null model and loads nothing for this page.
 */
package com.telrizo.control.model.q5sController.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.core.device.control.DeviceController;
import app.core.feature.control.q5s.listener.Q5sBaseListener;
import app.core.feature.control.q5s.model.Q5sBaseModel;

import com.telrizo.control.model.q5sController.ui.Q5sGuildActivity;

public class Q5sAboutFragment extends Q5sBaseFragment implements View.OnClickListener {
    public static final String TAG = "Q5sAboutFragment";

    @Override
    public int getLayout() {
        return 2131492940;
    }

    @Override
    public int getResourceId(boolean isSelect) {
        // Picks one of two resource ids depending on whether this page is the selected one.
        return isSelect ? 2131230857 : 2131230858;
    }

    /**
     * Each entry's row and button share this fragment as listener, so onClick must list both view
     * ids in the same case. Adding an entry means registering both views here and adding both ids
     * there.
     */
    @Override
    public void initViews(View view) {
        RelativeLayout itype = (RelativeLayout) view.findViewById(2131296553);
        RelativeLayout user_manual = (RelativeLayout) view.findViewById(2131296560);
        RelativeLayout steam_audio = (RelativeLayout) view.findViewById(2131296554);
        RelativeLayout support = (RelativeLayout) view.findViewById(2131296571);
        ImageButton ib_itype = (ImageButton) view.findViewById(2131296407);
        ImageButton ib_user_manual = (ImageButton) view.findViewById(2131296411);
        ImageButton ib_steam_audio = (ImageButton) view.findViewById(2131296408);
        ImageButton ib_support = (ImageButton) view.findViewById(2131296426);
        itype.setOnClickListener(this);
        user_manual.setOnClickListener(this);
        steam_audio.setOnClickListener(this);
        support.setOnClickListener(this);
        ib_itype.setOnClickListener(this);
        ib_user_manual.setOnClickListener(this);
        ib_steam_audio.setOnClickListener(this);
        ib_support.setOnClickListener(this);
    }


    @Override
    public String getTitle(Context context) {
        // A null context yields an empty title instead of an exception.
        return context != null ? context.getString(2131558548) : "";
    }

    @Override
    public void onClick(View v) {
        // A detached fragment has no activity to build the intent from or to start it with, so
        // clicks then do nothing.
        if (getActivity() == null) return;
        // The intent is built before the switch, so an id outside the cases still starts the
        // activity, just without the "intent_flag" extra.
        Intent intent = new Intent(getActivity(), Q5sGuildActivity.class);
        // Row and button ids pair up per value: a tap on either itype view puts 0, user_manual
        // puts 1, steam_audio puts 2 and support puts 3.
        switch (v.getId()) {
            case 2131296553:
            case 2131296407:
                intent.putExtra("intent_flag", 0);
                break;
            case 2131296554:
            case 2131296408:
                intent.putExtra("intent_flag", 2);
                break;
            case 2131296571:
            case 2131296426:
                intent.putExtra("intent_flag", 3);
                break;
            case 2131296411:
            case 2131296560:
                intent.putExtra("intent_flag", 1);
                break;
        }
        getActivity().startActivity(intent);
    }

    @Override
    public Q5sBaseModel createModel(Q5sBaseListener listener, DeviceController controller) {
        // Returning null makes the base class skip loadData for this page.
        return null;
    }

    @Override
    public Q5sBaseListener getListener() {
        return null;
    }
}

/*
 * Static About tab for the EH3 screens. It shows one image chosen by the device's locale country
 * and has no model or listener. Because createModel returns null, the base class's initData starts
 * nothing for this fragment.
 */
package com.telrizo.control.model.eh3control.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import base.common.bluetooth.command.CommandController;
import base.common.app.device.eh3.listener.Eh3Listener;
import base.common.app.device.eh3.model.Eh3Model;

import com.telrizo.control.R;

import java.util.Locale;

/**
 * 关于
 *
 */
public class Eh3AboutFragment extends Eh3BaseFragment implements View.OnClickListener {

    @Override
    public Eh3Model createModel(Eh3Listener listener, CommandController controller) {
        return null;
    }

    @Override
    public int getLayout() {
        return 2131492930;
    }

    @Override
    public int getResourceId(boolean check) {
        // Chooses between two drawables for the checked and unchecked state.
        return check ? 2131230857 : 2131230858;
    }

    @Override
    public String getTitle(Context context) {
        // Returns an empty title when no context is given.
        return context != null ? context.getString(2131558548) : "";
    }

    @Override
    public Eh3Listener getListener() {
        return null;
    }

    @Override
    public void initViews(View fragmentView) {
        ImageView about = fragmentView.findViewById(R.id.about_image);
        String cn = Locale.getDefault().getCountry();
        // getCountry returns the region code, so region CN gets one image and every other region,
        // including an empty one, gets the other.
        if (cn.equals("CN")) {
            about.setBackgroundResource(2131230984);
        } else {
            about.setBackgroundResource(2131230985);
        }
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Shows a fixed about page of four guide images as one Eh3 tab. It supplies no model and no
 * listener, so the base class never sends a device query for this tab.
 */
package com.telrizo.controlmoduel.model.eh3control.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.eh3control.listener.Eh3Listener;
import com.telrizo.controlmoduel.model.eh3control.model.Eh3Model;

public class Eh3AboutFragment extends Eh3BaseFragment implements View.OnClickListener{

    @Override
    protected int getLayout() {
        return R.layout.fragment_eh3_about;
    }

    @Override
    protected void initViews(View view) {
        ImageView iv_guild_1 = view.findViewById(R.id.iv_guild_1);
        ImageView iv_guild_2 = view.findViewById(R.id.iv_guild_2);
        ImageView iv_guild_3 = view.findViewById(R.id.iv_guild_3);
        ImageView iv_guild_4 = view.findViewById(R.id.iv_guild_4);
        iv_guild_1.setBackgroundResource(R.drawable.img_eh3_about_1);
        iv_guild_2.setBackgroundResource(R.drawable.img_eh3_about_2);
        iv_guild_3.setBackgroundResource(R.drawable.img_eh3_about_3);
        iv_guild_4.setBackgroundResource(R.drawable.img_eh3_about_4);
    }

    @Override
    public String getTitle(Context context) {
        // Returns an empty title when no context is given instead of reading the string resource.
        return context!=null?context.getString(R.string.new_btr3_explain):"";
    }

    @Override
    public int getResourceId(boolean enable) {
        // Picks the tab icon: the _n drawable when enable is true, the _p drawable otherwise.
        return enable?R.drawable.btn_tab_explain_n:R.drawable.btn_tab_explain_p;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected Eh3Model createModel(Eh3Listener mEh3Listener, CommMSGController mController) {
        // Returning null leaves eh3Model null in the base class, so initData skips queryCommand.
        return null;
    }

    @Override
    protected Eh3Listener getListener() {
        return null;
    }
}

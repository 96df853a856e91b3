/*
 * Builds the about page of the BTR5 control screen. initViews fills a container with one ImageView
 * per drawable listed in a resource array. The page supplies no model and no listener, so the base
 * class skips loading data for it. Its tab icon switches between a selected and a normal drawable.
 */
package com.telrizo.control.model.btr5control.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.base.comm.controller.CommandController;
import app.base.control.device.btr5.listener.Btr5Listener;
import app.base.control.device.btr5.model.Btr5Model;

import com.telrizo.control.R;

public class Btr5AboutFragment extends Btr5BaseFragment {
    public static final String TAG = "Btr5AboutFragment";

    @Override
    public String getTitle(Context context) {
        // A null context gives an empty title instead of throwing.
        return context != null ? context.getString(R.string.about) : "";
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_about;
    }

    @Override
    public void initViews(View view) {
        LinearLayout ll_icon_about_container = (LinearLayout) view.findViewById(R.id.ll_icon_back_container);
        // The TypedArray is recycled at the end of the loop. An entry that is not a resource
        // reference gives 0 from getResourceId(i, 0), and setBackgroundResource(0) leaves that
        // icon with no background.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.fiio_devices_icon_list);
        int length = typedArray.length();
        for (int i =0 ;i<length;i++){
            ImageView iv = new ImageView(getActivity());
            iv.setBackgroundResource(typedArray.getResourceId(i, 0));
            // Each icon keeps its drawable's own size, and the icons are appended in array order.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(params);
            ll_icon_about_container.addView(iv);
        }
        typedArray.recycle();
    }

    @Override
    public Btr5Model createModel(Btr5Listener listener, CommandController controller) {
        // Returning null leaves btr5Model null, so checkModel in the base class fails and loadData
        // is never called for this page.
        return null;
    }

    @Override
    public Btr5Listener getListener() {
        return null;
    }

    @Override
    public int getResourceId(boolean selected) {
        return selected ? R.drawable.ab_img_about_f : R.drawable.ab_img_about_n;
    }
}

/*
 * Tab fragment that loads one remote image describing the device and shows it in a scroll view, or
 * shows a "not found" text if loading fails. The device type comes from the fragment arguments and
 * picks which URL string to load. It has no model or listener, so the base class's data queries
 * and message handling do nothing for it.
 */
package com.telrizo.controlmoduel.model.bta30.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.bta30.listener.Bta30BaseListener;
import com.telrizo.controlmoduel.model.bta30.model.Bta30BaseModel;

public class Bta30AboutFragment  extends Bta30BaseFragment{
    private ScrollView sv_about;
    private TextView tv_network_unfound;
    private ImageView iv_about;

    /**
     * Glide target shared by both loads: failure hides the scroll view and shows the not-found
     * text, and success does the reverse and sets the image. Each branch first checks that the
     * view fields are set.
     */
    private SimpleTarget<GlideDrawable> mSimpleTarget = new SimpleTarget<GlideDrawable>() {
        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            if (sv_about != null && tv_network_unfound != null) {
                sv_about.setVisibility(View.GONE);
                tv_network_unfound.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            if (sv_about != null && tv_network_unfound != null && iv_about != null) {
                sv_about.setVisibility(View.VISIBLE);
                tv_network_unfound.setVisibility(View.GONE);
                iv_about.setImageDrawable(resource);
            }
        }
    };

    public static Bta30AboutFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        // Read back in initViews under the same key.
        bundle.putInt("deviceType", type);
        Bta30AboutFragment fragment = new Bta30AboutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_utws_about;
    }

    @Override
    protected void initViews(View rootView) {
        // Falls back to 9 when there are no arguments or the key is missing.
        int deviceType = 9;
        if (getArguments() != null) {
            deviceType = getArguments().getInt("deviceType", 9);
        }
        sv_about = (ScrollView) rootView.findViewById(R.id.sv_about);
        iv_about = (ImageView) rootView.findViewById(R.id.iv_about);
        tv_network_unfound = (TextView) rootView.findViewById(R.id.tv_network_unfound);
        showDescription(deviceType);
    }

    @Override
    public String getTitle(Context context) {
        String title = "";
        if (context != null) {
            title = context.getString(R.string.new_btr3_explain);
        }
        return title;
    }

    @Override
    public int getResourceId(boolean isSelector) {
        // A true flag selects the _n drawable, and false selects _p.
        return isSelector ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }

    private void showDescription(int deviceType) {

        // Clears any earlier image before the new request completes.
        iv_about.setImageDrawable(null);
        // Type 9, which is also the default, loads the explain URL; any other type loads the
        // pro-about URL. RESULT caches the decoded and transformed image on disk.
        if (deviceType == 9) {
            Glide.with(getContext()).load(getString(R.string.bta30_explain_url))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(mSimpleTarget);
        } else {
            Glide.with(getContext()).load(getString(R.string.bta30_pro_about_url))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(mSimpleTarget);
        }


    }

    @Override
    protected Bta30BaseModel createModel(Bta30BaseListener listener) {
        // A null model makes the base fragment skip queryCommand and handleMessage.
        return null;
    }

    @Override
    protected Bta30BaseListener getListener() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Shows an image fetched from a URL held in a string resource, or a "not found" text when loading
 * fails. showDescription runs as soon as the views are bound and hands the request to Glide. Glide
 * then reports into a SimpleTarget, which switches visibility between the scroll view and the
 * text. This tab has no device model: getListener and createModel return null, so the base class's
 * data query never runs for it.
 */
package com.telrizo.controlmoduel.model.ka3.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.telrizo.controlmoduel.model.ka3.listener.Ka3BaseListener;
import com.telrizo.controlmoduel.model.ka3.model.Ka3BaseModel;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

public class Ka3AboutFragment extends Ka3BaseFragment {
    private ScrollView sv_about;
    private ImageView iv_about;
    private TextView tv_network_unfound;

    /**
     * Kept in a field so the same target receives every load. Each callback checks the views for
     * null, so a result that arrives while a field is unassigned changes nothing.
     */
    private final SimpleTarget<GlideDrawable> mSimpleTarget = new SimpleTarget<GlideDrawable>(){

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            // On failure the scroll view is hidden and the not-found text is shown.
            if (sv_about != null&&tv_network_unfound!=null){
                sv_about.setVisibility(View.GONE);
                tv_network_unfound.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            // On success the visibility is reversed and the loaded drawable is placed in the image
            // view.
            if (sv_about != null&&tv_network_unfound!=null&&iv_about!=null) {
                sv_about.setVisibility(View.VISIBLE);
                tv_network_unfound.setVisibility(View.GONE);
                iv_about.setImageDrawable(resource);
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_utws_about;
    }

    @Override
    protected void initViews(View view) {
        sv_about = (ScrollView) view.findViewById(R.id.sv_about);
        iv_about = (ImageView) view.findViewById(R.id.iv_about);
        tv_network_unfound = (TextView) view.findViewById(R.id.tv_network_unfound);
        showDescription();
    }

    @Override
    protected Ka3BaseListener getListener() {
        return null;
    }

    @Override
    protected Ka3BaseModel createModel(Ka3BaseListener listener, UsbHidDevice usbHidDevice) {
        return null;
    }

    @Override
    public String getTitle(Context context) {
        return context!=null?context.getString(R.string.new_btr3_explain):"";
    }

    @Override
    public int getResourceId(boolean is_selected) {
        // The selected state maps to the _n drawable and the unselected state to _p.
        return is_selected?R.drawable.btn_tab_explain_n:R.drawable.btn_tab_explain_p;
    }

    private void showDescription() {
        // Clears any previous image so it is not shown while the new request is pending.
        iv_about.setImageDrawable(null);
        String diyDescriptionUrl = getString(R.string.ka3_about_url);
        Glide.with(getContext())
                .load(diyDescriptionUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(mSimpleTarget);
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Shows a tab page whose content is a single image loaded by Glide from a URL kept in a string
 * resource. initViews binds the scroll view, the image and the not-found text, then starts the
 * load. mSimpleTarget receives the result: on success it shows the scroll view with the image, and
 * on failure it hides the scroll view and shows the not-found text. The page supplies no model or
 * listener, and its click and restore handlers do nothing.
 */
package com.telrizo.controlmoduel.model.utws5Control.fragment;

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
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.utws5Control.listener.Utws5BaseListener;
import com.telrizo.controlmoduel.model.utws5Control.model.Utws5BaseModel;

public class Utws5AboutFragment extends Utws5BaseFragment {
    private ScrollView sv_about;
    private ImageView iv_about;
    private TextView tv_network_unfound;
    @Override
    protected Utws5BaseModel createModel(Utws5BaseListener listener, CommMSGController controller) {
        return null;
    }

    @Override
    protected Utws5BaseListener getListener() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_utws_about;
    }

    @Override
    protected void initViews(View view) {
        sv_about = view.findViewById(R.id.sv_about);
        iv_about = view.findViewById(R.id.iv_about);
        tv_network_unfound = view.findViewById(R.id.tv_network_unfound);
        // The load starts only after all three views are bound, because the Glide callbacks write
        // to them.
        showDescription();
    }

    @Override
    public int getTitle() {
        return R.string.new_btr3_explain;
    }

    @Override
    public int getResourceId(boolean selected) {
        return selected ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void restore() {

    }

    private void showDescription(){
        // Clears any earlier image so that stale content is not shown while the new load is in
        // progress.
        iv_about.setImageDrawable(null);
        String about_url = getString(R.string.utws5_about_url);
        Glide.with(getContext())
                .load(about_url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(mSimpleTarget);
    }

    /**
     * The null checks skip the view updates if a callback arrives before the views are bound.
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
}

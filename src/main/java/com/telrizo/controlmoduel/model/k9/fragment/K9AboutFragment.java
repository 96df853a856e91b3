/*
 * Displays an about image that Glide fetches from a URL string resource. It switches between the
 * image's scroll view and a not-found message depending on whether the load succeeds. initViews
 * binds the three views and starts the load at once, and the SimpleTarget callbacks then toggle
 * visibility. There is no device model or listener: createModel and getListener return null, so
 * the base class's null checks on mModel skip any device queries or messages for this tab.
 */
package com.telrizo.controlmoduel.model.k9.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.k9.listener.K9BaseListener;
import com.telrizo.controlmoduel.model.k9.model.K9BaseModel;

public class K9AboutFragment extends K9BaseFragment {
    private ScrollView sv_about;
    private ImageView iv_about;
    private TextView tv_network_unfound;

    @Override
    protected int getLayout() {
        return R.layout.fragment_utws_about;
    }

    @Override
    protected void initViews(View view) {
        sv_about = view.findViewById(R.id.sv_about);
        iv_about = view.findViewById(R.id.iv_about);
        tv_network_unfound = view.findViewById(R.id.tv_network_unfound);
        // Runs after the three finds, so iv_about is bound when showDescription clears it.
        showDescription();
    }

    @Override
    public String getTitle(Context context) {
        return context != null ? context.getString(R.string.new_btr3_explain) : "";
    }

    @Override
    public int getResourceId(boolean selected) {
        return selected ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }

    @Override
    protected K9BaseModel createModel(K9BaseListener listener) {
        return null;
    }

    private void showDescription() {
        // Clears any earlier image before the request, so a failed load leaves the view empty
        // rather than stale.
        iv_about.setImageDrawable(null);
        Glide.with(getContext())
                .load(getString(R.string.k9_about_url))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(mSimpleTarget);
    }

    private SimpleTarget<GlideDrawable> mSimpleTarget = new SimpleTarget<GlideDrawable>(){
        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            // The null checks cover callbacks that arrive when the views are not bound. A failure
            // hides the scroll view and shows the not-found message.
            if (sv_about != null && tv_network_unfound != null) {
                sv_about.setVisibility(View.GONE);
                tv_network_unfound.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            // Success reverses the failure state, so a later successful load restores the scroll
            // view and sets the image.
            if (sv_about != null && tv_network_unfound != null && iv_about != null) {
                sv_about.setVisibility(View.VISIBLE);
                tv_network_unfound.setVisibility(View.GONE);
                iv_about.setImageDrawable(resource);
            }
        }
    };

    @Nullable
    @Override
    protected K9BaseListener getListener() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}

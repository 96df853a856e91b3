/*
 * Shows a single image in a scroll view, loaded with Glide from the "url" argument when present or
 * else from a string resource. A shared target swaps the visible view: on success the scroll view
 * shows the image, on failure it is replaced by a not-found text. The load runs once when views
 * are created and again every time the fragment becomes visible. No model or listener is supplied,
 * so the base class does no device queries for this tab.
 */
package com.telrizo.controlmoduel.model.utwsControl.fragment;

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
import com.telrizo.controlmoduel.model.utwsControl.listener.UtwsBaseListener;
import com.telrizo.controlmoduel.model.utwsControl.model.UtwsBaseModel;

public class UtwsAboutFragment extends UtwsBaseFragment {
    private static final String TAG = UtwsAboutFragment.class.getSimpleName();

    // 滚动视图
    private ScrollView sv_about;
    // 图片视图
    private ImageView iv_about;
    private TextView tv_network_unfound;

    /**
     * Both callbacks null-check the views because they are only assigned in initViews; the failure
     * path hides the scroll view rather than leaving an empty image.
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

    @Override
    protected int getLayout() {
        return R.layout.fragment_utws_about;
    }

    @Override
    protected void initViews(View view) {
        sv_about = view.findViewById(R.id.sv_about);
        // 获取图片视图
        iv_about = view.findViewById(R.id.iv_about);
        tv_network_unfound = view.findViewById(R.id.tv_network_unfound);
        if (getArguments() != null && getArguments().containsKey("url")) {
            String url = getArguments().getString("url");
            // An argument URL may use Glide's memory cache, while the resource URL below skips it;
            // both keep the transformed result on disk.
            Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).into(mSimpleTarget);
        } else { // 加载图片资源
            String url = getString(R.string.utws_about_url);// 资源地址
            Glide.with(getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(mSimpleTarget);
        }
    }

    @Override
    protected UtwsBaseModel createModel(UtwsBaseListener listener) {
        // A null model makes the base class skip bindListener, queryCommand and unbindListener.
        return null;
    }

    @Override
    protected UtwsBaseListener getListener() {
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(!hidden){
            if (iv_about != null) {
                // Clears any Glide request on the image view before reloading.
                Glide.clear(iv_about);
                if (getArguments() != null && getArguments().containsKey("url")) {
                    String url = getArguments().getString("url");
                    Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).into(mSimpleTarget);
                } else { // 加载图片资源
                    String url = getString(R.string.utws_about_url);// 资源地址
                    // Unlike initViews, this reload of the resource URL uses no disk cache, so
                    // every re-show fetches it again.
                    Glide.with(getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mSimpleTarget);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getTitle() {
        return R.string.new_btr3_explain;
    }

    @Override
    public int getResourceId(boolean showDot) {
        // showDot selects the _n drawable, otherwise the _p one.
        return showDot ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }
}

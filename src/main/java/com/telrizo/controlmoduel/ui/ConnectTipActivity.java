/*
 * Shows a connection tip image for one device type. onCreate reads the type from the intent, maps
 * it through a switch to a URL string resource and has Glide load that URL into imageTarget. On
 * success the image appears inside the scroll view and the not-found text is hidden; on failure
 * the reverse happens. The back button finishes the screen, and types the switch does not list
 * keep an empty url.
 */
package com.telrizo.controlmoduel.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

public class ConnectTipActivity extends BaseAppCompatActivity{
    public ImageView imageView;

    public TextView unfoundView;

    public ScrollView scrollView;
    public int deviceType;
    /**
     * Reacts only to the back button's id; any other view passed to this listener does nothing.
     */
    public final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.ib_devices_previous) {
                finish();
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_connect_tip;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // -1 when the extra is missing; it matches no case below, so the url stays empty.
        deviceType = intent.getIntExtra("deviceType", -1);
        ((ImageButton) findViewById(R.id.ib_devices_previous)).setOnClickListener(backClickListener);
        imageView = (ImageView) findViewById(R.id.iv_about);
        // Cleared first so no drawable shows until imageTarget supplies one.
        imageView.setImageDrawable(null);
        scrollView = (ScrollView) findViewById(R.id.sv_about);
        // The not-found text and scrollView are toggled against each other, so after a load result
        // only one of them is visible.
        unfoundView = (TextView) findViewById(R.id.tv_network_unfound);
        // Stays empty unless a case below assigns it.
        String url = "";
        // Each case looks up one string resource, and some types share one: 9 and 17 load the same
        // resource, as do 12 and 15, while 21 and 27 each have their own. Type 30 uses a
        // connect-tip resource where the others use about resources.
        switch (deviceType)
        {
            case 21:
                url = this.getString(R.string.k9_about_url);
                break;
            case 31:
                url = this.getString(R.string.btr13_about_url);
                break;
            case 9:
            case 17:
                url = this.getString(R.string.bta30_pro_about_url);
                break;
            case 12:
            case 15:
                url = this.getString(R.string.k9_pro_about_url);
                break;
            case 29:
                url = this.getString(R.string.k19_about_url);
                break;
            case 106:
                url = this.getString(R.string.ka13_about_url);
                break;
            case 13:
                url = this.getString(R.string.utws5_about_url);
                break;
            case 32:
                url = this.getString(R.string.utws5n_about_url);
                break;
            case 7:
                url = this.getString(R.string.utws_about_url);
                break;
            case 20:
                url = this.getString(R.string.q7_about_url);
                break;
            case 102:
                url = this.getString(R.string.ka1_about_url);
                break;
            case 41:
                url = this.getString(R.string.bt11_pro_about_url);
                break;
            case 30:
                url = this.getString(R.string.bt11_connect_tip_url);
                break;
            case 10:
                url = this.getString(R.string.lcbt1_about_url);
                break;
            case 27:
                url = this.getString(R.string.k9_akm_about_url);
                break;
            case 38:
                url = this.getString(R.string.nano_about_url);
                break;
            case 24:
                url = this.getString(R.string.btr15_about_url);
                break;
            case 25:
                url = this.getString(R.string.br13_about_url);
                break;
            case 104:
                url = this.getString(R.string.q11_about_url);
                break;
            case 26:
                url = this.getString(R.string.q15_about_url);
                break;
            case 103:
                url = this.getString(R.string.ka2_about_url);
                break;
            case 18:
                url = this.getString(R.string.btr7_about_url);
                break;
            case 46:
                url = this.getString(R.string.utws17_about_url);
                break;
            case 45:
                url = this.getString(R.string.eh13_about_url);
                break;
            case 48:
                url = this.getString(R.string.airclip_lite_about_url);
                break;
            case 109:
                url = this.getString(R.string.ja11_about_url);
                break;
            case 43:
                url = this.getString(R.string.k13_r2r_about_url);
                break;
            case 44:
                url = this.getString(R.string.br15_r2r_about_url);
                break;
            case 107:
                url = this.getString(R.string.ka11_about_url);
                break;
            case 101:
                url = this.getString(R.string.ka3_about_url);
                break;
            case 105:
                url = this.getString(R.string.ka5_about_url);
                break;
            case 108:
                url = this.getString(R.string.ka17_about_url);
                break;
            case 28:
                url = this.getString(R.string.sp3_about_url);
                break;
            case 114:
                url = this.getString(R.string.memory_about_url);
                break;
            case 115:
                url = this.getString(R.string.tiny_a_about_url);
                break;
            case 23:
                url = this.getString(R.string.fw3_about_url);
                break;
            case 117:
                url = this.getString(R.string.tiny_b_about_url);
                break;
            case 118:
                url = this.getString(R.string.jiezi_about_url);
                break;
            case 113:
                url = this.getString(R.string.ka19_about_url);
                break;
            case 110:
                url = this.getString(R.string.ka15_about_url);
                break;
            case 34:
                url = this.getString(R.string.sa1_about_url);
                break;
            case 40:
                url = this.getString(R.string.sp5_about_url);
                break;
            case 111:
                url = this.getString(R.string.fp3_about_url);
                break;
            case 35:
                url = this.getString(R.string.btr17_about_url);
                break;
            case 19:
                url = this.getString(R.string.fw5_about_url);
                break;
            case 22:
                url = this.getString(R.string.k7_about_url);
                break;
        }
        // DiskCacheStrategy.RESULT keeps the decoded, transformed image on disk, so reopening for
        // the same URL can reuse it. imageTarget is an instance field, initialised before onCreate
        // runs, so it is non-null here even though it is declared further down.
        Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageTarget);
    }

    /**
     * A SimpleTarget receives the drawable without being bound to a view, which lets its callbacks
     * switch the scroll view and not-found text along with setting the image.
     */
    public final SimpleTarget<GlideDrawable> imageTarget = new SimpleTarget<GlideDrawable>() {
        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            // The scroll view is revealed and the not-found text hidden before the drawable is
            // set.
            scrollView.setVisibility(View.VISIBLE);
            unfoundView.setVisibility(View.GONE);
            imageView.setImageDrawable(resource);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            // Calls through to SimpleTarget's default handling, then hides the scroll view and
            // shows the not-found text; imageView keeps the null drawable set in onCreate.
            super.onLoadFailed(e, errorDrawable);
            scrollView.setVisibility(View.GONE);
            unfoundView.setVisibility(View.VISIBLE);
        }

    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Inflates the item_010003 layout into this RelativeLayout and gathers its bitmap image, name text
 * and version text into a ChannelBalanceBinding. Lookups run in a fixed order and stop at the
 * first missing child, which is reported by resource name in a NullPointerException.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import com.telrizo.controlmoduel.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import binding.ChannelBalanceBinding;
import viewutil.ViewFinder;

public class Item010003View extends RelativeLayout {

    public ChannelBalanceBinding binding;

    public Item010003View(Context context) {
        super(context);
        initViews(context);
    }

    public Item010003View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Item010003View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs from every constructor. On success binding holds the three views; otherwise
     * construction throws.
     */
    public final void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_010003, this, false);
        addView(contentView);
        // id always holds the last looked-up id, so a failed lookup reports the missing view
        int id = R.id.iv_bitmap;
        ImageView bitmapImage = (ImageView) ViewFinder.findChildView(contentView, id);
        if (bitmapImage != null) {
            id = R.id.tv_name;
            TextView nameText = (TextView) ViewFinder.findChildView(contentView, id);
            if (nameText != null) {
                id = R.id.tv_version;
                TextView versionText = (TextView) ViewFinder.findChildView(contentView, id);
                if (versionText != null) {
                    // The inflated root must be a RelativeLayout for this cast to succeed.
                    binding = new ChannelBalanceBinding((RelativeLayout) contentView, bitmapImage, nameText, versionText, 3);
                    return;
                }
            }
        }
        // Only the failure path gets here, with id still naming the lookup that returned null, for
        // example tv_version when only the version text is absent.
        String resourceName = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}

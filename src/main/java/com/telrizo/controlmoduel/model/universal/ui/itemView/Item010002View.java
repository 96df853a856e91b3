/*
 * Inflates the item_010002 layout into this RelativeLayout and gathers its bitmap image, decode
 * text and name text into a CustomSliderBinding. Lookups run in a fixed order and stop at the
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


import sliderbinding.CustomSliderBinding;
import viewutil.ViewFinder;

public class Item010002View extends RelativeLayout {

    public CustomSliderBinding binding;

    public Item010002View(Context context) {
        super(context);
        initViews(context);
    }

    public Item010002View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Item010002View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs from every constructor. On success binding holds the three views; otherwise
     * construction throws.
     */
    public final void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_010002, this, false);
        addView(contentView);
        // id always holds the last looked-up id, so a failed lookup reports the missing view
        int id = R.id.iv_bitmap;
        ImageView bitmapImage = (ImageView) ViewFinder.findChildView(contentView, id);
        if (bitmapImage != null) {
            id = R.id.tv_decode;
            TextView decodeText = (TextView) ViewFinder.findChildView(contentView, id);
            if (decodeText != null) {
                id = R.id.tv_name;
                TextView nameText = (TextView) ViewFinder.findChildView(contentView, id);
                if (nameText != null) {
                    // The inflated root must be a RelativeLayout for this cast to succeed.
                    binding = new CustomSliderBinding((RelativeLayout) contentView, bitmapImage, decodeText, nameText, 2);
                    return;
                }
            }
        }
        // Only the failure path gets here, with id still naming the lookup that returned null, for
        // example tv_name when only the name text is absent.
        String resourceName = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}

/*
 * Inflates item_010402 and builds an ItemDistortionBinding from a check box, an image button, a
 * nested control section, and two text views for the compensation label and value. The nested
 * ll_distortion_control view is wrapped by ItemDistortionControlBinding.bind as soon as it is
 * found, and the remaining lookups continue after that. Any null lookup ends construction with a
 * NullPointerException naming that id. DistortionListener declares no methods.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import com.telrizo.controlmoduel.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;


import bindings.ItemDistortionBinding;
import bindings.ItemDistortionControlBinding;
import viewutil.ViewFinder;

public class Item010402View extends RelativeLayout {

    public ItemDistortionBinding binding;

    public static final int DEFAULT_INDEX = 0;

    public Item010402View(Context context) {
        super(context);
        initViews(context);
    }

    public Item010402View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Item010402View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs in every constructor. binding is assigned only when all five lookups succeed.
     */
    public final void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_010402, this, false);
        addView(contentView);
        // id always holds the last looked-up id, so a failed lookup reports the missing view
        int id = R.id.cb_distortion;
        CheckBox distortionBox = (CheckBox) ViewFinder.findChildView(contentView, id);
        if (distortionBox != null) {
            id = R.id.ib_distortion_compensation;
            ImageButton compensationButton = (ImageButton) ViewFinder.findChildView(contentView, id);
            if (compensationButton != null) {
                id = R.id.ll_distortion_control;
                View controlView = ViewFinder.findChildView(contentView, id);
                if (controlView != null) {
                    // The control section is bound as soon as it is found, so the two text lookups
                    // that follow can still fail after this nested binding exists. In that case it
                    // is dropped along with the thrown exception.
                    ItemDistortionControlBinding controlBinding = ItemDistortionControlBinding.bind(controlView);
                    id = R.id.tv_distortion_compensation;
                    TextView compensationText = (TextView) ViewFinder.findChildView(contentView, id);
                    if (compensationText != null) {
                        id = R.id.tv_distortion_compensation_value;
                        TextView compensationValueText = (TextView) ViewFinder.findChildView(contentView, id);
                        if (compensationValueText != null) {
                            // The root must be a RelativeLayout. The nested binding takes the
                            // place of the raw control view in the outer binding.
                            binding = new ItemDistortionBinding((RelativeLayout) contentView, distortionBox, compensationButton, controlBinding, compensationText, compensationValueText);
                            return;
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, for example tv_distortion_compensation_value when only
        // that view is absent.
        String resourceName = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public interface DistortionListener {

    }
}

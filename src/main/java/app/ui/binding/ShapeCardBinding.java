package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeLinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Has the same field set as ShapeMenuBinding plus one TextView label. The two are separate types
 * and cannot be used in place of each other.
 */
public final class ShapeCardBinding implements ViewBinding {
    /** The root view of this binding. Equivalent to {@link #getRoot()}. */
    public final ConstraintLayout root;

    /** ShapeLinearLayout item container #1. */
    public final ShapeLinearLayout itemOne;

    /** ShapeLinearLayout item container #2. */
    public final ShapeLinearLayout itemTwo;

    /** ShapeLinearLayout item container #3. */
    public final ShapeLinearLayout itemThree;

    /** ShapeLinearLayout item container #4. */
    public final ShapeLinearLayout itemFour;

    /** ShapeLinearLayout item container #5. */
    public final ShapeLinearLayout itemFive;

    /** ImageView icon #1. */
    public final ImageView iconOne;

    /** ImageView icon #2. */
    public final ImageView iconTwo;

    /** ShapeableImageView avatar. */
    public final ShapeableImageView avatar;

    /** ShapeLinearLayout panel container #1. */
    public final ShapeLinearLayout panelOne;

    /** ShapeLinearLayout panel container #2. */
    public final ShapeLinearLayout panelTwo;

    /** ShapeLinearLayout panel container #3. */
    public final ShapeLinearLayout panelThree;

    /** ShapeLinearLayout panel container #4. */
    public final ShapeLinearLayout panelFour;

    /** LinearLayout panel #5. */
    public final LinearLayout panelFive;

    /** ShapeLinearLayout panel container #6. */
    public final ShapeLinearLayout panelSix;

    /** LinearLayout panel #7. */
    public final LinearLayout panelSeven;

    /** TextView label. */
    public final TextView label;

    /**
     * Arguments follow the field declaration order. Ten ShapeLinearLayout and two LinearLayout
     * parameters sit side by side, so passing an item or panel in the wrong slot compiles without
     * error.
     */
    public ShapeCardBinding(ConstraintLayout root, ShapeLinearLayout itemOne, ShapeLinearLayout itemTwo,
            ShapeLinearLayout itemThree, ShapeLinearLayout itemFour, ShapeLinearLayout itemFive,
            ImageView iconOne, ImageView iconTwo, ShapeableImageView avatar, ShapeLinearLayout panelOne,
            ShapeLinearLayout panelTwo, ShapeLinearLayout panelThree, ShapeLinearLayout panelFour,
            LinearLayout panelFive, ShapeLinearLayout panelSix, LinearLayout panelSeven, TextView label) {
        // Stored as passed with no null check. The label is the last parameter.
        this.root = root;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.avatar = avatar;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.panelSix = panelSix;
        this.panelSeven = panelSeven;
        this.label = label;
    }

    /**
     * Returns the root field itself.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}

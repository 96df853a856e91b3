package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeLinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Has the same fields as ShapeCardBinding minus the label. The two types cannot be used in place
 * of each other.
 */
public final class ShapeMenuBinding implements ViewBinding {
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

    /**
     * Arguments follow the field declaration order. Ten ShapeLinearLayout parameters and two
     * LinearLayouts sit side by side, so any swap among them compiles and binds the wrong
     * container.
     */
    public ShapeMenuBinding(ConstraintLayout root, ShapeLinearLayout itemOne, ShapeLinearLayout itemTwo,
            ShapeLinearLayout itemThree, ShapeLinearLayout itemFour, ShapeLinearLayout itemFive,
            ImageView iconOne, ImageView iconTwo, ShapeableImageView avatar, ShapeLinearLayout panelOne,
            ShapeLinearLayout panelTwo, ShapeLinearLayout panelThree, ShapeLinearLayout panelFour,
            LinearLayout panelFive, ShapeLinearLayout panelSix, LinearLayout panelSeven) {
        // Stored as passed. None is null-checked, and the fields are final.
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
    }

    /**
     * Returns the root field itself.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}

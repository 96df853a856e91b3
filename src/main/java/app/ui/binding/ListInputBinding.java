package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.view.ShapeEditText;

import androidx.viewbinding.ViewBinding;

/**
 * List + input box
 */
public final class ListInputBinding implements ViewBinding {
    public final ConstraintLayout root;

    /** RecyclerView list. */
    public final RecyclerView list;

    /** ImageView icon #2. */
    public final ImageView iconTwo;

    /** Lottie Animation. */
    public final LottieAnimationView animation;

    /** LinearLayout panel. */
    public final LinearLayout panel;

    /** ImageView icon #4. */
    public final ImageView iconFour;

    /** Text input field. */
    public final ShapeEditText inputField;

    /** TextView #1. */
    public final TextView label;

    /** ImageView icon #3. */
    public final ImageView iconThree;

    /** ImageView icon #1. */
    public final ImageView iconOne;

    /**
     * inputField comes second and the icons follow their numbers, unlike the field declarations.
     * Four ImageViews in a row mean a swapped argument compiles and binds the wrong icon.
     */
    public ListInputBinding(ConstraintLayout root, ShapeEditText inputField, ImageView iconOne,
            ImageView iconTwo, ImageView iconThree, ImageView iconFour, LottieAnimationView animation,
            LinearLayout panel, RecyclerView list, TextView label) {
        // Kept as passed with no null checks. The fields never change after this.
        this.root = root;
        this.inputField = inputField;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.animation = animation;
        this.panel = panel;
        this.list = list;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}

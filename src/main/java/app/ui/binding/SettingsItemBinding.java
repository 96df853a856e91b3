package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one settings entry. This class has no inflate method, so the caller must find
 * each view and pass it in; nothing here compares them with a layout.
 */
public final class SettingsItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    @androidx.annotation.NonNull
    public final com.google.android.material.imageview.ShapeableImageView avatarImage;

    @androidx.annotation.NonNull
    public final android.widget.ImageView iconImage;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rowLayout;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout switchRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout labelRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout arrowRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout extraRow;

    @androidx.annotation.NonNull
    public final com.hjq.shape.layout.ShapeLinearLayout hintRow;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;

    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleView;

    @androidx.annotation.NonNull
    public final android.widget.TextView valueView;

    @androidx.annotation.NonNull
    public final android.widget.TextView descView;

    @androidx.annotation.NonNull
    public final android.widget.TextView actionView;

    /**
     * Five ShapeLinearLayout rows share one type, and so do the five text views. Arguments are
     * matched only by position, so swapping two of the same type compiles and binds the wrong
     * view. The NonNull marks are not checked at run time.
     */
    public SettingsItemBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout container,
            @androidx.annotation.NonNull com.google.android.material.imageview.ShapeableImageView avatarImage,
            @androidx.annotation.NonNull android.widget.ImageView iconImage,
            @androidx.annotation.NonNull android.widget.LinearLayout rowLayout,
            @androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout switchRow,
@androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout labelRow,
@androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout arrowRow,
@androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout extraRow,
@androidx.annotation.NonNull com.hjq.shape.layout.ShapeLinearLayout hintRow,
@androidx.annotation.NonNull android.widget.TextView titleView,
@androidx.annotation.NonNull android.widget.TextView subtitleView,
@androidx.annotation.NonNull android.widget.TextView valueView,
@androidx.annotation.NonNull android.widget.TextView descView,
@androidx.annotation.NonNull android.widget.TextView actionView) {
        this.rootView = rootView;
        this.container = container;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.rowLayout = rowLayout;
        this.switchRow = switchRow;
        this.labelRow = labelRow;
        this.arrowRow = arrowRow;
        this.extraRow = extraRow;
        this.hintRow = hintRow;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.descView = descView;
        this.actionView = actionView;
    }

    /**
     * Returns rootView, the view to add to a parent. It stays the same object for the life of the
     * binding.
     */
    @Override
    @androidx.annotation.NonNull
    public final android.view.View getRoot() {
        return rootView;
    }

}

package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/**
 * Holds direct references to the views of one agreement screen, so callers avoid repeated view
 * lookups. Every field is final and set once, so a binding always points at the same view objects.
 * A newly inflated layout needs a new binding.
 */
public final class ActivationAgreementBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The field is typed as the app's own ActivationAgreementCheckBox, so the view the caller
     * passes must be that class or a subclass.
     */
    @androidx.annotation.NonNull
    public final com.selviro.ai.ui.customview.ActivationAgreementCheckBox agreementCheckBox;

    @androidx.annotation.NonNull
    public final android.widget.ImageView logoImage;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rowFirst;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rowSecond;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rowThird;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rowFourth;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rowFifth;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rowSixth;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleView;

    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleView;

    @androidx.annotation.NonNull
    public final android.widget.TextView descView1;

    @androidx.annotation.NonNull
    public final android.widget.TextView descView2;

    @androidx.annotation.NonNull
    public final android.widget.TextView textView4;

    @androidx.annotation.NonNull
    public final android.widget.TextView textView5;

    @androidx.annotation.NonNull
    public final android.widget.TextView textView6;

    @androidx.annotation.NonNull
    public final android.widget.TextView textView7;

    @androidx.annotation.NonNull
    public final android.widget.TextView textView8;

    @androidx.annotation.NonNull
    public final android.widget.TextView textView9;

    @androidx.annotation.NonNull
    public final android.widget.TextView textView10;

    @androidx.annotation.NonNull
    public final android.widget.TextView textView11;

    @androidx.annotation.NonNull
    public final android.widget.TextView textView12;

    @androidx.annotation.NonNull
    public final android.widget.TextView textView13;

    @androidx.annotation.NonNull
    public final android.widget.TextView textView14;

    /**
     * Nothing here checks the arguments. The NonNull marks are read by lint and the IDE, not at
     * run time, so a null argument is stored and fails only when that field is first used. The
     * constructor takes twenty-four views of only four types, matched by position alone. Swapping
     * two rows or two text views compiles without complaint and quietly binds the wrong view.
     */
    public ActivationAgreementBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull com.selviro.ai.ui.customview.ActivationAgreementCheckBox agreementCheckBox,
            @androidx.annotation.NonNull android.widget.ImageView logoImage,
            @androidx.annotation.NonNull android.widget.LinearLayout rowFirst,
            @androidx.annotation.NonNull android.widget.LinearLayout rowSecond,
            @androidx.annotation.NonNull android.widget.LinearLayout rowThird,
            @androidx.annotation.NonNull android.widget.LinearLayout rowFourth,
            @androidx.annotation.NonNull android.widget.LinearLayout rowFifth,
            @androidx.annotation.NonNull android.widget.LinearLayout rowSixth,
            @androidx.annotation.NonNull android.widget.TextView titleView,
            @androidx.annotation.NonNull android.widget.TextView subtitleView,
            @androidx.annotation.NonNull android.widget.TextView descView1,
            @androidx.annotation.NonNull android.widget.TextView descView2,
            @androidx.annotation.NonNull android.widget.TextView textView4,
            @androidx.annotation.NonNull android.widget.TextView textView5,
            @androidx.annotation.NonNull android.widget.TextView textView6,
@androidx.annotation.NonNull android.widget.TextView textView7,
@androidx.annotation.NonNull android.widget.TextView textView8,
@androidx.annotation.NonNull android.widget.TextView textView9,
@androidx.annotation.NonNull android.widget.TextView textView10,
@androidx.annotation.NonNull android.widget.TextView textView11,
@androidx.annotation.NonNull android.widget.TextView textView12,
@androidx.annotation.NonNull android.widget.TextView textView13,
@androidx.annotation.NonNull android.widget.TextView textView14) {
        this.rootView = rootView;
        this.agreementCheckBox = agreementCheckBox;
        this.logoImage = logoImage;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.rowFourth = rowFourth;
        this.rowFifth = rowFifth;
        this.rowSixth = rowSixth;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descView1 = descView1;
        this.descView2 = descView2;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
    }

    /**
     * Returns the outermost view, the one to attach to a parent or window. It is the same object
     * for the whole life of the binding.
     */
    @Override
    @androidx.annotation.NonNull
    public final android.view.View getRoot() {
        return rootView;
    }

}

package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of an agreement form with two check boxes, an agreement box and four inputs.
 * Fields are final and set once.
 */
public final class AgreementFormBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.CheckBox checkBoxFirst;

    @androidx.annotation.NonNull
    public final android.widget.CheckBox checkBoxSecond;

    /**
     * Typed as the app's AgreementCheckBox, so the view passed in must be that class or a
     * subclass.
     */
    @androidx.annotation.NonNull
    public final com.selviro.ai.ui.customview.AgreementCheckBox agreementCheckBox;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout formLayout;

    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;

    @androidx.annotation.NonNull
    public final android.widget.EditText nameInput;

    @androidx.annotation.NonNull
    public final android.widget.EditText phoneInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView labelText;

    @androidx.annotation.NonNull
    public final android.widget.TextView hintText;

    @androidx.annotation.NonNull
    public final android.widget.TextView errorText;

    @androidx.annotation.NonNull
    public final android.widget.EditText emailInput;

    @androidx.annotation.NonNull
    public final android.widget.EditText codeInput;

    /**
     * The four EditTexts are not adjacent. emailInput and codeInput come after the three text
     * views, so calls must follow this parameter order, not a grouping by kind. Same-type swaps
     * compile silently, and nulls are not rejected.
     */
    public AgreementFormBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
            @androidx.annotation.NonNull android.widget.CheckBox checkBoxFirst,
            @androidx.annotation.NonNull android.widget.CheckBox checkBoxSecond,
            @androidx.annotation.NonNull com.selviro.ai.ui.customview.AgreementCheckBox agreementCheckBox,
            @androidx.annotation.NonNull android.widget.LinearLayout formLayout,
            @androidx.annotation.NonNull android.widget.TextView titleText,
            @androidx.annotation.NonNull android.widget.EditText nameInput,
            @androidx.annotation.NonNull android.widget.EditText phoneInput,
            @androidx.annotation.NonNull android.widget.TextView labelText,
            @androidx.annotation.NonNull android.widget.TextView hintText,
            @androidx.annotation.NonNull android.widget.TextView errorText,
            @androidx.annotation.NonNull android.widget.EditText emailInput,
            @androidx.annotation.NonNull android.widget.EditText codeInput) {
        this.rootView = rootView;
        this.checkBoxFirst = checkBoxFirst;
        this.checkBoxSecond = checkBoxSecond;
        this.agreementCheckBox = agreementCheckBox;
        this.formLayout = formLayout;
        this.titleText = titleText;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.labelText = labelText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.emailInput = emailInput;
        this.codeInput = codeInput;
    }

    @Override
    @androidx.annotation.NonNull
    public final android.view.View getRoot() {
        return rootView;
    }

}

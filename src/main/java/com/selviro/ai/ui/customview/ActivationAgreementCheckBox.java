/*
 * Builds a check box label from the activation-agreement tip string and makes the agreement phrase
 * inside it clickable and tinted with the primary color. A tap on the phrase opens the agreement
 * through ActivationAgreementSpan, while a tap elsewhere toggles the box.
 */
package com.selviro.ai.ui.customview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.selviro.ai.R;

public class ActivationAgreementCheckBox extends AppCompatCheckBox {
    public ActivationAgreementCheckBox(Context context) {
        this(context, null);
    }

    public ActivationAgreementCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivationAgreementCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        String activation_agreement_span = getContext().getString(R.string.ysai_activation_agreement_span);
        String activation_agreement_tip = getContext().getString(R.string.ysai_activation_agreement_tip);


        int activationAgreementStartIndex = activation_agreement_tip.indexOf(activation_agreement_span);
        int activationAgreementEndIndex = activationAgreementStartIndex + activation_agreement_span.length();


        SpannableString spannableString = new SpannableString(activation_agreement_tip);
        spannableString.setSpan(new ActivationAgreementSpan(), activationAgreementStartIndex, activationAgreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.ai_primary_color)), activationAgreementStartIndex, activationAgreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the phrase
        // would not respond.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spannableString);
    }
}

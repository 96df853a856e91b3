/*
 * Builds the login consent check box label from the login tip string. The privacy-policy and
 * user-agreement phrases inside it become separate clickable spans tinted with the primary color.
 * Through LinkMovementMethod, taps on each phrase go to PrivacyPolicySpan or UserAgreementSpan,
 * while taps elsewhere toggle the box.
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

public class AgreementCheckBox extends AppCompatCheckBox {

    public AgreementCheckBox(Context context) {
        this(context, null);
    }

    public AgreementCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgreementCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        String privacy_policy = getContext().getString(R.string.ysai_privacy_policy);
        String user_agreement = getContext().getString(R.string.ysai_user_agreement);
        String login_agree_tip = getContext().getString(R.string.ysai_login_agree_tip);
        // Both phrases must appear in the tip, because a missing one makes indexOf return -1 and
        // setSpan throw on the negative start. Only the first occurrence of each phrase is linked.
        int privacyPolicyStartIndex = login_agree_tip.indexOf(privacy_policy);
        int privacyPolicyEndIndex = privacyPolicyStartIndex + privacy_policy.length();

        // The two ranges are found independently, so translations may place the phrases in either
        // order.
        int userAgreementStartIndex = login_agree_tip.indexOf(user_agreement);
        int userAgreementEndIndex = userAgreementStartIndex + user_agreement.length();

        SpannableString spannableString = new SpannableString(login_agree_tip);
        spannableString.setSpan(new PrivacyPolicySpan(), privacyPolicyStartIndex, privacyPolicyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UserAgreementSpan(), userAgreementStartIndex, userAgreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Separate color spans cover the same ranges as the click spans to tint both phrases with
        // the primary color.
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.ai_primary_color)), privacyPolicyStartIndex, privacyPolicyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.ai_primary_color)), userAgreementStartIndex, userAgreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spannableString);
    }

}

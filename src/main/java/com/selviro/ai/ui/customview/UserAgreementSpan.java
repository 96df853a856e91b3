/*
 * Clickable span that passes taps on the user-agreement phrase to UserAgreement.openUserAgreement
 * with the widget's context, drawn without an underline.
 */
package com.selviro.ai.ui.customview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.log.UserAgreement;

public final class UserAgreementSpan extends ClickableSpan {

    @Override
    public final void onClick(View widget) {
        UserAgreement.openUserAgreement(widget.getContext());
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // 取消连接的下划线
        ds.setUnderlineText(false);
    }
}

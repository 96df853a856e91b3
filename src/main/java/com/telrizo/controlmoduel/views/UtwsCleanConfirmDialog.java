/*
 * Shows a notice dialog built with CommonDialog.DialogBuilder that the user cannot cancel, and
 * colours one phrase inside its message. Its OK button saves the checkbox state under a preference
 * key chosen by device type and then cancels the dialog. showDialog must run first, because it
 * sets the context and device type that initViews and the click handler read.
 */
package com.telrizo.controlmoduel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrizo.controlmoduel.R;

public class UtwsCleanConfirmDialog {
    private Dialog mDialog;
    private Context mContext;
    private int mDeviceType;

    public void showDialog(Activity context, int deviceType, DialogInterface.OnCancelListener onCancelListener) {
        // A null activity shows nothing.
        if (context == null) return;
        mContext = context;
        this.mDeviceType = deviceType;

        CommonDialog.DialogBuilder dialogBuilder = new CommonDialog.DialogBuilder(context);
        // Back presses and outside taps cannot close it; only the OK button's cancel() does.
        dialogBuilder.cancelAble(false);
        dialogBuilder.layoutView(R.layout.dialog_utws_clean_notify);
        mDialog = dialogBuilder.build();
        mDialog.show();

        // Set after show(), so the builder's null listener that onCreate applies does not replace
        // it. The OK button's cancel() then calls it.
        if (null != onCancelListener) {
            mDialog.setOnCancelListener(onCancelListener);
        }

        initViews(mDialog);
    }

    private void initViews(Dialog mDialog) {
        TextView tv_info = mDialog.findViewById(R.id.tv_info);
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        String info = mContext.getString(R.string.utws_clean_notify_1);
        String specialText = mContext.getString(R.string.utws_clean_notify_2);
        SpannableString spannableString = new SpannableString(mContext.getString(R.string.utws_clean_notify_1));
        // The phrase must occur in the message. For example, a phrase of length 4 found at index
        // 10 is coloured over 10..14.
        int start = info.indexOf(specialText);
        int end = start + specialText.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_fb3660));

        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.append(spannableString);
        tv_info.setText(spanText);
        tv_info.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight means touches on the text show no selection colour.
        tv_info.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent));

        CheckBox checkBox = mDialog.findViewById(R.id.cb_prompt_next_time);
        Button continueBtn = mDialog.findViewById(R.id.button_ok);
        continueBtn.setOnClickListener(v -> {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("com.telrizo.control", Context.MODE_PRIVATE);
            // Only device types 7 and 13 store the checkbox state, each under its own key in a
            // private preferences file; any other type just closes the dialog.
            if (mDeviceType == 7) {
                sharedPreferences.edit().putBoolean("com.telrizo.control.utws3_clean_notify", checkBox.isChecked()).apply();
            } else if (mDeviceType == 13) {
                sharedPreferences.edit().putBoolean("com.telrizo.control.utws5_clean_notify", checkBox.isChecked()).apply();
            }
            mDialog.cancel();
        });
    }
}

/*
 * Password reset screen: the user enters a phone number or email, requests a verification code,
 * and submits a new password twice along with the code. initData attaches listener objects built
 * with this activity to the clickable views, checkboxes and inputs. updateSubmitState and
 * updateSendCodeColor set the submit and send-code buttons from the current input. onSendCodeClick
 * and onSubmitClick validate the fields in a fixed order and stop at the first failure with a
 * message in the shared tip dialog. Otherwise they enqueue a request on the view model's api with
 * a callback that receives this activity.
 */
package com.selviro.ai.ui;

import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeView;
import com.selviro.ai.R;
import com.selviro.ai.ui.base.BaseActivity;

import app.bluetooth2.RegexUtils;
import app.ui.binding.RegisterFormBinding;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CountryCodeDialog;
import app.ui.listener.EditPasswordCheckedListener;
import app.ui.listener.EditPasswordClickListener;
import app.util.DeviceUtils;
import app.util.HmacSha1Signer;
import app.util.LocaleUtils;
import app.util.TextUtils2;
import app.util.WindowUtils;
import app.viewmodel.StatefulViewModel;

public class EditPasswordActivity extends BaseActivity<RegisterFormBinding> {

    /**
     * Set in initView from DeviceUtils.isPhoneSupported; it picks which hint and error strings
     * appear, not which input formats pass.
     */
    public boolean phoneMode;
    /**
     * Created eagerly here; onCountryCodeClick still recreates it if the field has been cleared.
     */
    public CountryCodeDialog countryCodeDialog = new CountryCodeDialog();
    public CommonDialogFragment tipDialog;
    public final EditPasswordCountDownTimer focusWatcher = new EditPasswordCountDownTimer(this);
    /**
     * Assigned in initListener; the send and submit handlers dereference it.
     */
    public StatefulViewModel viewModel;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void initListener() {
        viewModel = new ViewModelProvider(this).get(StatefulViewModel.class);
    }

    @Override
    public final RegisterFormBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_edit_password, null, false);
        // 依次查找布局中的控件，缺少任一控件时抛出异常
        int id = R.id.cb_password_preview;
        // As in the email screen, id is updated before each lookup so the exception names the
        // first missing view. Several layouts, tabs and labels are only required to exist and are
        // not kept in the binding.
        missingId:
        {
            CheckBox passwordPreview = ViewBindings.findChildViewById(view, id);
            if (passwordPreview == null) break missingId;
            id = R.id.cb_password_preview_again;
            CheckBox passwordPreviewAgain = ViewBindings.findChildViewById(view, id);
            if (passwordPreviewAgain == null) break missingId;
            id = R.id.cl_password;
            ShapeConstraintLayout passwordLayout = ViewBindings.findChildViewById(view, id);
            if (passwordLayout == null) break missingId;
            id = R.id.cl_password_again;
            ShapeConstraintLayout passwordAgainLayout = ViewBindings.findChildViewById(view, id);
            if (passwordAgainLayout == null) break missingId;
            id = R.id.cl_user_id;
            ShapeConstraintLayout userIdLayout = ViewBindings.findChildViewById(view, id);
            if (userIdLayout == null) break missingId;
            id = R.id.cl_vcode;
            ShapeConstraintLayout vcodeLayout = ViewBindings.findChildViewById(view, id);
            if (vcodeLayout == null) break missingId;
            id = R.id.iv_arrow;
            ImageView arrowView = ViewBindings.findChildViewById(view, id);
            if (arrowView == null) break missingId;
            id = R.id.ll_id_email;
            LinearLayout idEmailLayout = ViewBindings.findChildViewById(view, id);
            if (idEmailLayout == null) break missingId;
            id = R.id.ll_id_phone;
            LinearLayout idPhoneLayout = ViewBindings.findChildViewById(view, id);
            if (idPhoneLayout == null) break missingId;
            id = R.id.ll_id_type;
            LinearLayout idTypeLayout = ViewBindings.findChildViewById(view, id);
            if (idTypeLayout == null) break missingId;
            id = R.id.ll_phone_code;
            LinearLayout phoneCodeLayout = ViewBindings.findChildViewById(view, id);
            if (phoneCodeLayout == null) break missingId;
            id = R.id.tab_id_type_email;
            ShapeView idTypeEmailTab = ViewBindings.findChildViewById(view, id);
            if (idTypeEmailTab == null) break missingId;
            id = R.id.tab_id_type_phone;
            ShapeView idTypePhoneTab = ViewBindings.findChildViewById(view, id);
            if (idTypePhoneTab == null) break missingId;
            id = R.id.tv_get_vcode;
            TextView getVcodeView = ViewBindings.findChildViewById(view, id);
            if (getVcodeView == null) break missingId;
            id = R.id.tv_id_type_email;
            TextView idTypeEmailView = ViewBindings.findChildViewById(view, id);
            if (idTypeEmailView == null) break missingId;
            id = R.id.tv_id_type_phone;
            TextView idTypePhoneView = ViewBindings.findChildViewById(view, id);
            if (idTypePhoneView == null) break missingId;
            id = R.id.tv_password;
            EditText passwordInput = ViewBindings.findChildViewById(view, id);
            if (passwordInput == null) break missingId;
            id = R.id.tv_password_again;
            EditText passwordAgainInput = ViewBindings.findChildViewById(view, id);
            if (passwordAgainInput == null) break missingId;
            id = R.id.tv_password_tip;
            TextView passwordTipView = ViewBindings.findChildViewById(view, id);
            if (passwordTipView == null) break missingId;
            id = R.id.tv_phone_code;
            TextView phoneCodeView = ViewBindings.findChildViewById(view, id);
            if (phoneCodeView == null) break missingId;
            id = R.id.tv_retrieve_password;
            TextView retrievePasswordView = ViewBindings.findChildViewById(view, id);
            if (retrievePasswordView == null) break missingId;
            id = R.id.tv_title;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView == null) break missingId;
            id = R.id.tv_user_id;
            EditText userIdInput = ViewBindings.findChildViewById(view, id);
            if (userIdInput == null) break missingId;
            id = R.id.tv_vcode;
            EditText vcodeInput = ViewBindings.findChildViewById(view, id);
            if (vcodeInput == null) break missingId;
            return new RegisterFormBinding((ConstraintLayout) view, passwordPreview, passwordPreviewAgain,
                    phoneCodeLayout, getVcodeView, passwordInput, passwordAgainInput, phoneCodeView,
                    retrievePasswordView, userIdInput, vcodeInput);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 初始化事件监听
     */
    @Override
    public final void initData() {
        // Flags 0 to 2 separate the three click targets and 0 to 1 the two checkboxes; each
        // listener receives only this activity and its flag.
        binding.phoneCodeLayout.setOnClickListener(new EditPasswordClickListener(this, DEFAULT_FLAG));
        binding.getVcodeView.setOnClickListener(new EditPasswordClickListener(this, DEFAULT_FLAG + 1));
        binding.retrievePasswordView.setOnClickListener(new EditPasswordClickListener(this, DEFAULT_FLAG + 2));
        binding.passwordPreview.setOnCheckedChangeListener(new EditPasswordCheckedListener(this, DEFAULT_FLAG));
        binding.passwordPreviewAgain.setOnCheckedChangeListener(new EditPasswordCheckedListener(this, DEFAULT_FLAG + 1));
        // One watcher instance serves all four inputs.
        EditPasswordTextWatcher editPasswordTextWatcher = new EditPasswordTextWatcher(this);
        binding.userIdInput.addTextChangedListener(editPasswordTextWatcher);
        binding.vcodeInput.addTextChangedListener(editPasswordTextWatcher);
        binding.passwordInput.addTextChangedListener(editPasswordTextWatcher);
        binding.passwordAgainInput.addTextChangedListener(editPasswordTextWatcher);

    }

    @Override
    public final void initView() {
        WindowUtils.setWindowFlags(getWindow());
        // Sets both buttons from the current field contents: with every field empty, submit is
        // disabled and the send-code text takes the hint color.
        updateSubmitState();
        updateSendCodeColor();
        phoneMode = DeviceUtils.isPhoneSupported(this);
        //国家代码
        binding.phoneCodeView.setText("+86");
        binding.phoneCodeLayout.setVisibility(View.GONE);
        if (phoneMode) {
            binding.userIdInput.setHint(getString(R.string.ysai_please_input_phone_or_email));
        } else {
            binding.userIdInput.setHint(getString(R.string.ysai_please_input_email));
        }
    }

    /**
     * 点击了获取验证码
     */
    public final void onSendCodeClick(View view) {
        String address = String.valueOf(binding.userIdInput.getText());

        // userType is a fixed value sent with the address and language to sendVerifyCode.
        String userType = String.valueOf(2);
        String open = String.valueOf(LocaleUtils.languageVariant(DeviceUtils.getLocale(this)));//语言

        String countryCode = String.valueOf(binding.phoneCodeView.getText());
        // Blank input is reported separately from bad format, so the message asks for input rather
        // than a correction.
        if (TextUtils2.isBlank(address)) {
            if (phoneMode) {
                //请输入手机号或者邮箱
                showTipDialog(getString(R.string.ysai_please_input_phone_or_email), null);
            } else {
                //请输入邮箱
                showTipDialog(getString(R.string.ysai_please_input_email), null);
            }
            return;
        }
        // Either the email pattern or exactly 11 digits passes: "13800000000" is accepted as a
        // phone number, while the 10-digit "1380000000" fails both.
        if (!RegexUtils.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", address)
                && !RegexUtils.matches("^\\d{11}$", address)) {
            if (phoneMode) {
                //请输入正确格式的手机号或邮箱
                showTipDialog(getString(R.string.ysai_phone_or_email_format_error), null);
            } else {
                //请输入正确格式的邮箱
                showTipDialog(getString(R.string.ysai_email_format_error), null);
            }
            return;
        }
        // The button is disabled before the request so repeat taps don't send again;
        // updateSendCodeColor then grays it because its rule also checks isEnabled.
        binding.getVcodeView.setEnabled(false);
        updateSendCodeColor();

        // The "+" is stripped so the api gets digits only, e.g. "+86" becomes "86".
        viewModel.api.sendVerifyCode(countryCode.replace("+", ""), address, userType, open)
                .enqueue(new SendVerifyCodeCallback3(this));
    }

    /**
     * 点击选择国家
     */
    public final void onCountryCodeClick(View view) {
        // Guards against a cleared field; the isAdded check stops a second tap from showing the
        // picker twice.
        if (countryCodeDialog == null) {
            countryCodeDialog = new CountryCodeDialog();
        }
        if (countryCodeDialog.isAdded()) return;
        // A fresh selection callback is attached on every open.
        countryCodeDialog.selectListener = new EditPasswordCountryCodeCallback(this);
        countryCodeDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * 点击了提交
     */
    public final void onSubmitClick(View view) {
        String countryCode = String.valueOf(binding.phoneCodeView.getText());
        String id = String.valueOf(binding.userIdInput.getText());
        String verificationCode = String.valueOf(binding.vcodeInput.getText());
        String newPassword = String.valueOf(binding.passwordInput.getText());
        String retryPassword = String.valueOf(binding.passwordAgainInput.getText());

        // Checks run in this order and the first failure wins: blank id, id format, both password
        // formats, mismatch, then code.
        if (TextUtils2.isBlank(id)) {
            if (phoneMode) {
                //请输入手机号或者邮箱
                showTipDialog(getString(R.string.ysai_please_input_phone_or_email), null);
            } else {
                //请输入邮箱
                showTipDialog(getString(R.string.ysai_please_input_email), null);
            }
            return;
        }

        if (!RegexUtils.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", id)
                && !RegexUtils.matches("^\\d{11}$", id)) {
            if (phoneMode) {
                //请输入正确格式的手机号或邮箱
                showTipDialog(getString(R.string.ysai_phone_or_email_format_error), null);
            } else {
                //请输入正确格式的邮箱
                showTipDialog(getString(R.string.ysai_email_format_error), null);
            }
            return;
        }
        // Allows 6 to 16 characters with no whitespace: "abc123" passes, "abc12" is too short and
        // "abc 123" fails on the space.
        if (!RegexUtils.matches("^[^\\s]{6,16}$", newPassword)) {
            //请输入6到16位密码
            showTipDialog(getString(R.string.ysai_password_format_error), null);
            return;
        }
        if (!RegexUtils.matches("^[^\\s]{6,16}$", retryPassword)) {
            showTipDialog(getString(R.string.ysai_password_format_error), null);
            return;
        }

        // Compared only after both passwords pass the format rule, so a mismatch message never
        // hides a format error.
        if (!newPassword.equals(retryPassword)) {
            showTipDialog(getString(R.string.ysai_password_inconsistency), null);
            return;
        }

        // Any code of 4 or more characters passes this check; "123" is rejected.
        if (TextUtils2.isBlank(verificationCode) || verificationCode.length() < 4) {
            showTipDialog(getString(R.string.ysai_vcode_format_error), null);
            return;
        }

        // The plain password is not sent: HmacSha1Signer derives pwd from it and this fixed
        // string. pwd fills both the new and confirm arguments, since the two entries were already
        // checked equal.
        String pwd = HmacSha1Signer.sign(newPassword, "YOUR_PASSWORD_SALT");
        viewModel.api.resetPassword(countryCode.replace("+", ""), id, verificationCode, pwd, pwd)
                .enqueue(new EditPasswordCallback(this));
    }

    /**
     * 更新提交按钮是否可用
     */
    public final void updateSubmitState() {
        // Enabled only when all four fields are non-empty; formats are checked only in
        // onSubmitClick, so an enabled button can still lead to a tip.
        binding.retrievePasswordView.setEnabled(binding.userIdInput.getText().length() > 0 &&
                binding.passwordInput.getText().length() > 0 &&
                binding.passwordAgainInput.getText().length() > 0 &&
                binding.vcodeInput.getText().length() > 0);
    }

    /**
     * 更新获取验证码的按钮颜色
     */
    public final void updateSendCodeColor() {
        String address = binding.userIdInput.getText().toString();
        boolean passed = RegexUtils.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", address)
                || RegexUtils.matches("^\\d{11}$", address);
        // Same color rule as the email screen, except that either an email or 11 digits counts as
        // valid.
        binding.getVcodeView.setTextColor(getColor(passed && binding.getVcodeView.isEnabled() ? R.color.ai_primary_color : R.color.ai_hint_text_color));
    }

    /**
     * 密码显示隐藏
     */
    public final void togglePasswordVisible(CompoundButton compoundButton, boolean checked) {
        // isPressed is true only while the user is touching the checkbox, so programmatic
        // setChecked calls leave the input type alone.
        if (!compoundButton.isPressed()) return;
        if (checked) {
            // This handler acts on passwordAgainInput.
            binding.passwordAgainInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.passwordAgainInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        binding.passwordAgainInput.setSelection(binding.passwordAgainInput.getText().length());
    }

    /**
     * 重复密码显示隐藏
     */
    public final void toggleRepeatPasswordVisible(CompoundButton compoundButton, boolean checked) {
        // Same press guard; this handler acts on passwordInput.
        if (!compoundButton.isPressed()) return;
        if (checked) {
            binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        binding.passwordInput.setSelection(binding.passwordInput.getText().length());
    }

    /**
     * 显示提示框
     */
    public final void showTipDialog(String msg, FinishDialogCallback finishDim) {
        if (tipDialog == null) {
            tipDialog = new CommonDialogFragment();
        }
        // An open tip blocks new ones: the message is dropped, not queued.
        if (tipDialog.isAdded()) return;
        tipDialog.title = getString(R.string.ysai_tip);
        tipDialog.showCancel = false;
        tipDialog.message = msg;
        // A given listener stays on the reused dialog, and later calls with null keep it there.
        if (finishDim != null) {
            tipDialog.listener = finishDim;
        }
        tipDialog.show(getSupportFragmentManager(), tag);
    }
}

/*
 * Drives a password-reset screen where the user enters an account (email, or an 11-digit number
 * when the device supports phone use), requests a verification code, and sets a new password
 * twice. createBinding inflates the layout and checks that every required view exists before
 * building the binding, and initView attaches the click, checked-change and text watchers that
 * call back into this activity. Each text change recomputes whether submit is enabled and what
 * colour the code link gets. The send and submit handlers validate the input, show a shared tip
 * dialog on the first failure, and otherwise enqueue a request on the view model's api with a
 * result callback.
 */
package com.selviro.ai.ui;

import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeView;
import com.selviro.ai.R;
import com.selviro.ai.ui.base.BaseActivity;

import viewutil.ViewFinder;
import app.bluetooth2.RegexUtils;

import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.LoginFormBinding;
import app.ui.listener.RetrievePasswordCheckedListener;
import app.ui.listener.RetrievePasswordClickListener;
import app.viewmodel.StatefulViewModel;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CountryCodeDialog;

import app.util.TextUtils2;
import app.util.WindowUtils;
import app.util.DeviceUtils;
import app.util.LocaleUtils;
import app.util.HmacSha1Signer;

public class RetrievePasswordActivity extends BaseActivity<LoginFormBinding> {
    public static final int INITIAL_TYPE = 0;
    public boolean phoneEnabled;
    public StatefulViewModel viewModel;
    public CommonDialogFragment commonDialog;
    public CountryCodeDialog countryDialog = new CountryCodeDialog();

    /**
     * Built in the instance initializer below, so it exists before any lifecycle method runs;
     * being final, it is never replaced.
     */
    public final RetrievePasswordCountDownTimer eventListener;

    {
        eventListener = new RetrievePasswordCountDownTimer(this);
    }


    @Override
    public final void initListener() {
        // viewModel is assigned only here, and onSendVcodeClick and onSubmitClick both dereference
        // viewModel.api, so this must run before either handler fires.
        viewModel = new ViewModelProvider(this).get(StatefulViewModel.class);
    }

    @Override
    public final LoginFormBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_retrieve_password, null, false);
        // Holds the ID being looked up, so when a lookup fails the error message can name the
        // exact resource that was missing.
        int id;
        // 查找布局中的必需视图，任一缺失时抛出异常
        missingId:
        {
            id = R.id.cb_password_preview;
            CheckBox cbPasswordPreview = (CheckBox) ViewFinder.findChildViewById(view, id);
            if (cbPasswordPreview == null) {
                break missingId;
            }
            id = R.id.cb_password_preview_again;
            CheckBox cbPasswordPreviewAgain = (CheckBox) ViewFinder.findChildViewById(view, id);
            if (cbPasswordPreviewAgain == null) {
                break missingId;
            }
            id = R.id.cl_password;
            if ((ShapeConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.cl_password_again;
            if ((ShapeConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.cl_user_id;
            if ((ShapeConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.cl_vcode;
            if ((ShapeConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.ll_id_email;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.ll_id_phone;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.ll_id_type;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.ll_phone_code;
            LinearLayout llPhoneCode = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llPhoneCode == null) {
                break missingId;
            }
            id = R.id.tab_id_type_email;
            if ((ShapeView) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.tab_id_type_phone;
            if ((ShapeView) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.tv_get_vcode;
            TextView tvGetVcode = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvGetVcode == null) {
                break missingId;
            }
            id = R.id.tv_id_type_email;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.tv_id_type_phone;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.tv_password;
            EditText tvPassword = (EditText) ViewFinder.findChildViewById(view, id);
            if (tvPassword == null) {
                break missingId;
            }
            id = R.id.tv_password_again;
            EditText tvPasswordAgain = (EditText) ViewFinder.findChildViewById(view, id);
            if (tvPasswordAgain == null) {
                break missingId;
            }
            id = R.id.tv_password_tip2;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.tv_phone_code;
            TextView tvPhoneCode = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPhoneCode == null) {
                break missingId;
            }
            id = R.id.tv_retrieve_password;
            TextView tvRetrievePassword = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvRetrievePassword == null) {
                break missingId;
            }
            id = R.id.tv_retrieve_password_welcome_tip;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.tv_user_id;
            EditText tvUserId = (EditText) ViewFinder.findChildViewById(view, id);
            if (tvUserId == null) {
                break missingId;
            }
            id = R.id.tv_vcode;
            EditText tvVcode = (EditText) ViewFinder.findChildViewById(view, id);
            if (tvVcode == null) {
                break missingId;
            }
            // Reached only when all twenty lookups succeed; the root view is cast to
            // ConstraintLayout, so the layout's root must be one.
            return new LoginFormBinding((ConstraintLayout) view, cbPasswordPreview, cbPasswordPreviewAgain,
                    llPhoneCode, tvGetVcode, tvPassword, tvPasswordAgain, tvPhoneCode, tvRetrievePassword,
                    tvUserId, tvVcode);
        }
        // getResourceName turns the numeric ID into its full resource name, so the exception names
        // the view that is missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void onPasswordPreviewChanged(CompoundButton ccv, boolean checked) {
        // isPressed is false when setChecked is called from code, so only a real touch switches
        // the input type.
        if (!ccv.isPressed()) {
            // 不是手指触摸点击的就不处理
            return;
        }
        if (checked) {
            // This handler switches tvPasswordAgain, while onPasswordAgainPreviewChanged switches
            // tvPassword. Keep that pairing in mind when wiring the checkboxes.
            binding.tvPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);  // 显示密码
        } else {
            binding.tvPasswordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  // 隐藏密码
        }
        // 切换后将 EditText 光标置于末尾
        CharSequence charSequence = binding.tvPasswordAgain.getText();
        // Changing the input type can move the cursor, so it is put back after the last character;
        // for empty text this is setSelection(0).
        binding.tvPasswordAgain.setSelection(charSequence.length());
    }

    public final void onPasswordAgainPreviewChanged(CompoundButton ccv, boolean checked) {
        if (!ccv.isPressed()) {
            // 不是手指触摸点击的就不处理
            return;
        }
        if (checked) {
            binding.tvPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);  // 显示密码
        } else {
            binding.tvPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);  // 隐藏密码
        }
        // 切换后将 EditText 光标置于末尾
        CharSequence charSequence = binding.tvPassword.getText();
        binding.tvPassword.setSelection(charSequence.length());
    }

    /**
     * A single dialog instance is reused for every tip. If it is already showing, a new message is
     * dropped rather than stacked.
     */
    public final void showTipDialog(String message, ActivityFinishDialogListener finishActivityListener) {
        if (commonDialog == null) {
            commonDialog = new CommonDialogFragment();
        }
        if (commonDialog.isAdded()) {
            return;
        }

        commonDialog.title = getString(R.string.ysai_tip);
        commonDialog.showCancel = false;
        commonDialog.message = message;
        // A null listener leaves any listener set by an earlier call in place, so a finish
        // listener stays attached to later plain tips.
        if (finishActivityListener != null) {
            commonDialog.listener = finishActivityListener;
        }
        commonDialog.show(getSupportFragmentManager(), tag);
    }


    /**
     * Submit stays enabled only while all four fields are non-empty. Whitespace counts, so a
     * single space is enough here; the format checks in onSubmitClick reject it later.
     */
    public final void updateSubmitEnabled() {
        binding.tvRetrievePassword.setEnabled(
                binding.tvUserId.getText().length() > 0
                        && binding.tvPassword.getText().length() > 0
                        && binding.tvPasswordAgain.getText().length() > 0
                        && binding.tvVcode.getText().length() > 0
        );
    }


    @Override
    public final void initView() {
        // Each view gets its own listener instance with a distinct index, which selects which
        // handler on this activity it serves.
        binding.llPhoneCode.setOnClickListener(new RetrievePasswordClickListener(this, 0));
        binding.tvGetVcode.setOnClickListener(new RetrievePasswordClickListener(this, 1));
        binding.tvRetrievePassword.setOnClickListener(new RetrievePasswordClickListener(this, 2));

        binding.cbPasswordPreview.setOnCheckedChangeListener(new RetrievePasswordCheckedListener(this, 0));
        binding.cbPasswordPreviewAgain.setOnCheckedChangeListener(new RetrievePasswordCheckedListener(this, 1));

        // One watcher instance is shared by all four fields, so an edit in any of them triggers
        // the same refresh.
        TextWatcher textWatcher = new RetrievePasswordTextWatcher(this);
        binding.tvUserId.addTextChangedListener(textWatcher);
        binding.tvVcode.addTextChangedListener(textWatcher);
        binding.tvPassword.addTextChangedListener(textWatcher);
        binding.tvPasswordAgain.addTextChangedListener(textWatcher);
    }

    @Override
    public final void initData() {
        WindowUtils.setLightStatusBar(getWindow());

        // Sets the initial state before the user types. With all fields empty, this turns submit
        // off and gives the code link the hint colour.
        updateSubmitEnabled();
        updateLabelColor();

        phoneEnabled = DeviceUtils.isPhoneSupported(this);
        // The country code is fixed to +86, and its row is hidden just below, so both requests are
        // sent with phone code 86.
        binding.tvPhoneCode.setText("+86");

        binding.llPhoneCode.setVisibility(View.GONE);
        if (phoneEnabled) {
            binding.tvUserId.setHint(getString(R.string.ysai_please_input_phone_or_email));
        } else {
            binding.tvUserId.setHint(getString(R.string.ysai_please_input_email));
        }
    }


    public final void onSendVcodeClick(View v) {
        String account = String.valueOf(binding.tvUserId.getText());
        // INITIAL_TYPE is 0, so the type sent to the server is the string "2".
        String type = String.valueOf(RetrievePasswordActivity.INITIAL_TYPE + 2);
        String language = String.valueOf(LocaleUtils.languageVariant(DeviceUtils.getLocale(this)));
        String countryCode = String.valueOf(binding.tvPhoneCode.getText());

        // A blank account is rejected before the format check so the user gets the "please input"
        // tip instead of a format error.
        if (TextUtils2.isBlank(account)) {
            if (phoneEnabled) {
                showTipDialog(getString(R.string.ysai_please_input_phone_or_email), null);
            } else {
                showTipDialog(getString(R.string.ysai_please_input_email), null);
            }
            return;
        }

        String emailPattern = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        String phonePattern = "^\\d{11}$";
        if (!RegexUtils.matches(emailPattern, account) && !RegexUtils.matches(phonePattern, account)) {
            if (phoneEnabled) {
                showTipDialog(getString(R.string.ysai_phone_or_email_format_error), null);
            } else {
                showTipDialog(getString(R.string.ysai_email_format_error), null);
            }
            return;
        }
        // The code link is disabled before the request goes out so repeated taps cannot send it
        // twice. updateLabelColor then greys it, since the colour depends on isEnabled.
        binding.tvGetVcode.setEnabled(false);
        updateLabelColor();

        // 调用发送验证码接口
        String phoneCode = countryCode.replace("+", "");
        viewModel.api.sendVerifyCode(phoneCode, account, type, language).enqueue(new RetrievePasswordVcodeCallback(this));
    }


    public final void onCountryCodeClick(View v) {
        // The field is created at declaration, so this only matters if it has been set to null
        // since.
        if (countryDialog == null) {
            countryDialog = new CountryCodeDialog();
        }
        if (countryDialog.isAdded()) {
            return;
        }
        // The select listener is set anew on every open, before show, so it always refers to this
        // activity.
        countryDialog.selectListener = new PhoneCodeCallback(this);
        countryDialog.show(getSupportFragmentManager(), tag);
    }


    public final void onSubmitClick(View v) {
        String countryCode = String.valueOf(binding.tvPhoneCode.getText());
        String account = String.valueOf(binding.tvUserId.getText());
        String vcode = String.valueOf(binding.tvVcode.getText());
        String password = String.valueOf(binding.tvPassword.getText());
        String passwordAgain = String.valueOf(binding.tvPasswordAgain.getText());
        if (TextUtils2.isBlank(account)) {
            if (phoneEnabled) {
                showTipDialog(getString(R.string.ysai_please_input_phone_or_email), null);
            } else {
                showTipDialog(getString(R.string.ysai_please_input_email), null);
            }
            return;
        }
        String emailPattern = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        String phonePattern = "^\\d{11}$";
        if (!RegexUtils.matches(emailPattern, account) && !RegexUtils.matches(phonePattern, account)) {
            if (phoneEnabled) {
                showTipDialog(getString(R.string.ysai_phone_or_email_format_error), null);
            } else {
                showTipDialog(getString(R.string.ysai_email_format_error), null);
            }
            return;
        }
        // The password must be 6 to 16 characters with no whitespace. For example, abcdef passes,
        // but abc 123 (contains a space) and abc12 (too short) fail.
        if (!RegexUtils.matches("^[^\\s]{6,16}$", password)) {
            showTipDialog(getString(R.string.ysai_password_format_error), null);
            return;
        }
        if (!RegexUtils.matches("^[^\\s]{6,16}$", passwordAgain)) {
            showTipDialog(getString(R.string.ysai_password_format_error), null);
            return;
        }
        // The equality check comes after both format checks, so a mismatch is reported only once
        // both entries are well-formed.
        if (!password.equals(passwordAgain)) {
            showTipDialog(getString(R.string.ysai_password_inconsistency), null);
            return;
        }
        // The code must be non-blank and at least 4 characters long. For example, 123 shows the
        // code-format tip and no request is sent.
        if (!TextUtils2.isBlank(vcode) && vcode.length() >= 4) {
            String phoneCode = countryCode.replace("+", "");
            // Only the HMAC-SHA1 result of the password is sent, and the same value fills both
            // password arguments of resetPassword.
            String signedPassword = HmacSha1Signer.sign(password, "YOUR_PASSWORD_SALT");
            viewModel.api.resetPassword(phoneCode, account, vcode, signedPassword, signedPassword).enqueue(new RetrievePasswordCallback(this));
        } else {
            showTipDialog(getString(R.string.ysai_vcode_format_error), null);
        }
    }


    public final void updateLabelColor() {
        String account = binding.tvUserId.getText().toString();
        String emailPattern = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        String phonePattern = "^\\d{11}$";
        // The account is checked against the same two patterns the send and submit handlers use,
        // so the colour shows whether a code request would pass validation.
        boolean formatted = RegexUtils.matches(emailPattern, account) || RegexUtils.matches(phonePattern, account);

        // The primary colour is used only when the account is well-formed and the link is enabled.
        // For example, a valid email with the link disabled after a send still gets the hint
        // colour.
        binding.tvGetVcode.setTextColor(getColor(formatted && binding.tvGetVcode.isEnabled() ? R.color.ai_primary_color : R.color.ai_hint_text_color));

    }

    /** After any input or vcode-button change: the submit button and the vcode colour, as initData sets them. */
    public final void updateButtonState() {
        updateSubmitEnabled();
        updateLabelColor();
    }
}

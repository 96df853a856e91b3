/*
 * Runs the sign-up screen: the user enters an email address or an 11-digit number, requests a
 * verification code, types a password twice and accepts the agreement. initView fills in the login
 * link, the hints and the default country code, and sets phoneSupported, which both validators
 * read later to choose between phone-or-email and email-only messages. initData attaches the
 * click, checkbox and text listeners. onSendCodeClick checks the account and calls
 * viewModel.api.sendRegisterCode, while onRegisterClick checks every field in turn, signs the
 * password with HmacSha1Signer and calls viewModel.api.register. Each failed check shows one
 * message through the shared tip dialog and stops.
 */
package com.selviro.ai.ui;

import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.selviro.ai.ui.customview.AgreementCheckBox;

import app.bluetooth.spp.MultiTypeDispatcher;
import app.voice.dialog.DialogCallback2;
import app.bluetooth2.RegexUtils;
import viewutil.ViewFinder;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CountryCodeDialog;
import app.ui.listener.RegisterCheckedListener;
import app.ui.listener.RegisterClickListener;
import app.log.ToastUtils;
import androidx.lifecycle.ViewModelProvider;
import app.util.HmacSha1Signer;
import app.util.DeviceUtils;
import app.util.LocaleUtils;
import app.util.TextUtils2;
import app.util.ViewAnimator;
import app.util.WindowUtils;
import app.ui.binding.AgreementFormBinding;
import app.viewmodel.StatefulViewModel;

public class RegisterActivity extends BaseActivity<AgreementFormBinding> {
    public static final int DEFAULT_VALUE;
    /**
     * Created on first use by showTipDialog and reused for every later message.
     */
    public CommonDialogFragment tipDialog;
    /**
     * Created here, and created again by onCountryCodeClick if it has been set to null.
     */
    public CountryCodeDialog countryCodeDialog = new CountryCodeDialog();
    public StatefulViewModel viewModel;
    public final RegisterCountdownTimer countdownTimer = new RegisterCountdownTimer(this);
    /**
     * Stays false until initView asks DeviceUtils, and until then the validators use the
     * email-only messages.
     */
    public boolean phoneSupported = false;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void initListener() {
        viewModel = new ViewModelProvider(this).get(StatefulViewModel.class);
    }

    @Override
    public final AgreementFormBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_register, null, false);
        // id tracks the ID of the current lookup, so a failed check falls through to the throw
        // with that ID. All 25 views must be present, but only 12 of them plus the root go into
        // the binding; the container, tab and tip views are checked for presence only.
        int id = R.id.cb_password_preview;
        CheckBox cbPasswordPreview = (CheckBox) ViewFinder.findChildViewById(view, id);
        if (cbPasswordPreview != null) {
            id = R.id.cb_password_preview_again;
            CheckBox cbPasswordPreviewAgain = (CheckBox) ViewFinder.findChildViewById(view, id);
            if (cbPasswordPreviewAgain != null) {
                id = R.id.cb_user_agree_check;
                AgreementCheckBox cbUserAgreeCheck = (AgreementCheckBox) ViewFinder.findChildViewById(view, id);
                if (cbUserAgreeCheck != null) {
                    id = R.id.cl_password;
                    if ((ShapeConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
                        id = R.id.cl_password_again;
                        if ((ShapeConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
                            id = R.id.cl_user_id;
                            if ((ShapeConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
                                id = R.id.cl_vcode;
                                if ((ShapeConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
                                    id = R.id.ll_id_email;
                                    if ((LinearLayout) ViewFinder.findChildViewById(view, id) != null) {
                                        id = R.id.ll_id_phone;
                                        if ((LinearLayout) ViewFinder.findChildViewById(view, id) != null) {
                                            id = R.id.ll_id_type;
                                            if ((LinearLayout) ViewFinder.findChildViewById(view, id) != null) {
                                                id = R.id.ll_phone_code;
                                                LinearLayout llPhoneCode =
                                                        (LinearLayout) ViewFinder.findChildViewById(view, id);
                                                if (llPhoneCode != null) {
                                                    id = R.id.tab_id_type_email;
                                                    if ((ShapeView) ViewFinder.findChildViewById(view, id) != null) {
                                                        id = R.id.tab_id_type_phone;
                                                        if ((ShapeView) ViewFinder.findChildViewById(view, id) != null) {
                                                            id = R.id.tv_get_vcode;
                                                            TextView tvGetVcode =
                                                                    (TextView) ViewFinder.findChildViewById(view, id);
                                                            if (tvGetVcode != null) {
                                                                id = R.id.tv_id_type_email;
                                                                if ((TextView) ViewFinder.findChildViewById(view, id) != null) {
                                                                    id = R.id.tv_id_type_phone;
                                                                    if ((TextView) ViewFinder.findChildViewById(view, id)
                                                                            != null) {
                                                                        id = R.id.tv_password;
                                                                        EditText tvPassword =
                                                                                (EditText) ViewFinder.findChildViewById(view, id);
                                                                        if (tvPassword != null) {
                                                                            id = R.id.tv_password_again;
                                                                            EditText tvPasswordAgain =
                                                                                    (EditText) ViewFinder.findChildViewById(view, id);
                                                                            if (tvPasswordAgain != null) {
                                                                                id = R.id.tv_password_tip;
                                                                                if ((TextView) ViewFinder.findChildViewById(view, id)
                                                                                        != null) {
                                                                                    id = R.id.tv_phone_code;
                                                                                    TextView tvPhoneCode =
                                                                                            (TextView) ViewFinder.findChildViewById(view, id);
                                                                                    if (tvPhoneCode != null) {
                                                                                        id = R.id.tv_register;
                                                                                        TextView tvRegister =
                                                                                                (TextView) ViewFinder.findChildViewById(view, id);
                                                                                        if (tvRegister != null) {
                                                                                            id = R.id.tv_register_welcome_tip;
                                                                                            if ((TextView) ViewFinder.findChildViewById(view, id)
                                                                                                    != null) {
                                                                                                id = R.id.tv_to_login;
                                                                                                TextView tvToLogin =
                                                                                                        (TextView) ViewFinder.findChildViewById(view, id);
                                                                                                if (tvToLogin != null) {
                                                                                                id = R.id.tv_user_id;
                                                                                                EditText tvUserId =
                                                                                                        (EditText) ViewFinder.findChildViewById(view, id);
                                                                                                if (tvUserId != null) {
                                                                                                id = R.id.tv_vcode;
                                                                                                EditText tvVcode =
                                                                                                        (EditText) ViewFinder.findChildViewById(view, id);
                                                                                                if (tvVcode != null) {
                                                                                                return new AgreementFormBinding((ConstraintLayout) view,
                                                                                                        cbPasswordPreview, cbPasswordPreviewAgain,
                                                                                                        cbUserAgreeCheck, llPhoneCode, tvGetVcode,
                                                                                                        tvPassword, tvPasswordAgain, tvPhoneCode,
                                                                                                        tvRegister, tvToLogin, tvUserId, tvVcode);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; for example, a layout without tv_vcode ends here
        // with id set to R.id.tv_vcode, and the message carries that ID's full resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        binding.tvToLogin.setOnClickListener(new RegisterClickListener(this, 0));
        binding.llPhoneCode.setOnClickListener(new RegisterClickListener(this, 1));
        binding.tvGetVcode.setOnClickListener(new RegisterClickListener(this, 2));
        binding.tvRegister.setOnClickListener(new RegisterClickListener(this, 3));
        binding.cbPasswordPreview.setOnCheckedChangeListener(new RegisterCheckedListener(this, 0));
        binding.cbPasswordPreviewAgain.setOnCheckedChangeListener(new RegisterCheckedListener(this, 1));
        // One watcher instance is shared by all four inputs, so a change in any of them goes to
        // the same handler.
        RegisterTextWatcher watcher = new RegisterTextWatcher(this);
        binding.tvUserId.addTextChangedListener(watcher);
        binding.tvVcode.addTextChangedListener(watcher);
        binding.tvPassword.addTextChangedListener(watcher);
        binding.tvPasswordAgain.addTextChangedListener(watcher);
    }

    @Override
    public final void initView() {
        WindowUtils.setFullScreen(getWindow());
        // The login line is the have-account text with the to-login text appended, and indexOf
        // finds where that appended part starts. For example, a 17-character prefix and a
        // 6-character link give start 17 and end 23, and only that range is coloured. If the
        // prefix itself held the link text, indexOf would find that earlier copy instead.
        String loginTip = getString(R.string.ysai_to_login);
        String mTips = getString(R.string.ysai_have_account) + loginTip;
        int start = mTips.indexOf(loginTip);
        int end = start + loginTip.length();

        SpannableString span = new SpannableString(mTips);
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(getColor(R.color.ai_primary_color));
        // SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at either edge of the link is not
        // coloured.
        span.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvToLogin.setText(span);

        // This email hint is replaced below once phoneSupported is known.
        binding.tvUserId.setHint(R.string.ysai_please_input_email);
        binding.tvUserId.setInputType(InputType.TYPE_CLASS_TEXT);
        // All inputs are still empty here, so this leaves the register button disabled and the
        // code button in the hint colour.
        updateRegisterEnabled();
        updateVcodeColor();

        phoneSupported = DeviceUtils.isPhoneSupported(this);

        // The country code starts as +86 and its row is hidden, so both requests use this value
        // unless tvPhoneCode is changed, for example from the country code dialog.
        binding.tvPhoneCode.setText("+86");
        binding.llPhoneCode.setVisibility(View.GONE);

        if (phoneSupported) {
            binding.tvUserId.setHint(getString(R.string.ysai_please_input_phone_or_email));
        } else {
            binding.tvUserId.setHint(getString(R.string.ysai_please_input_email));
        }
    }

    public final void onCountryCodeClick(View view) {
        // The dialog is recreated if it is null and is never shown twice at once; its select
        // listener is set again on every open.
        if (countryCodeDialog == null) countryCodeDialog = new CountryCodeDialog();
        if (countryCodeDialog.isAdded()) return;
        countryCodeDialog.selectListener = new RegisterPhoneCallback(this);
        countryCodeDialog.show(getSupportFragmentManager(), tag);
    }

    public final void onSendCodeClick(View view) {
        // The account text is read before any check. type is always the string "1", and lang comes
        // from the device locale.
        String www = String.valueOf(binding.tvUserId.getText());
        String type = String.valueOf(1);
        String lang =
                String.valueOf(
                        LocaleUtils.languageVariant(
                                DeviceUtils.getLocale(this)));
        String countryCode = String.valueOf(binding.tvPhoneCode.getText());

        // A blank account stops before any request; with phoneSupported true the message asks for
        // a phone number or email, otherwise for an email only.
        if (TextUtils2.isBlank(www)) {
            if (phoneSupported) {
                showTipDialog(getString(R.string.ysai_please_input_phone_or_email), null);
            } else {
                showTipDialog(getString(R.string.ysai_please_input_email), null);
            }
            return;
        }

        boolean isEmail =
                RegexUtils.matches(
                        "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", www);
        boolean isPhoneNumber = RegexUtils.matches("^\\d{11}$", www);

        if (!isEmail && !isPhoneNumber) {
            if (phoneSupported) {
                showTipDialog(getString(R.string.ysai_phone_or_email_format_error), null);
            } else {
                showTipDialog(getString(R.string.ysai_email_format_error), null);
            }
            return;
        }

        // The button is disabled before the request goes out, which blocks a second tap;
        // updateVcodeColor then picks the hint colour because the button is no longer enabled.
        binding.tvGetVcode.setEnabled(false);
        updateVcodeColor();
        StatefulViewModel viewModel = this.viewModel;
        SendCodeCallback callback = new SendCodeCallback(this);
        // The plus sign is stripped, so "+86" is sent as "86".
        String phoneCode = countryCode.replace("+", "");
        viewModel.api.sendRegisterCode(phoneCode, www, type, lang).enqueue(callback);
    }

    public final void onRegisterClick(View view) {
        // The agreement check comes first and is reported by shaking the checkbox and showing a
        // toast, not through the tip dialog. The later checks run in order, and the first one that
        // fails shows its message and stops.
        if (!binding.cbUserAgreeCheck.isChecked()) {
            ViewAnimator.shake(binding.cbUserAgreeCheck);
            ToastUtils.showToast(this, getString(R.string.ysai_agree_policy_tip));
            return;
        }

        String countryCode = String.valueOf(binding.tvPhoneCode.getText());
        String www = String.valueOf(binding.tvUserId.getText());
        String vcode = String.valueOf(binding.tvVcode.getText());
        String pwd = String.valueOf(binding.tvPassword.getText());
        String rePwd = String.valueOf(binding.tvPasswordAgain.getText());

        // The blank and format checks repeat those of onSendCodeClick, so an account that could
        // not be sent a code is also refused here.
        if (TextUtils2.isBlank(www)) {
            if (phoneSupported) {
                showTipDialog(getString(R.string.ysai_please_input_phone_or_email), null);
            } else {
                showTipDialog(getString(R.string.ysai_please_input_email), null);
            }
            return;
        }

        boolean isEmail =
                RegexUtils.matches(
                        "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", www);
        boolean isPhoneNumber = RegexUtils.matches("^\\d{11}$", www);
        if (!isEmail && !isPhoneNumber) {
            if (phoneSupported) {
                showTipDialog(getString(R.string.ysai_phone_or_email_format_error), null);
            } else {
                showTipDialog(getString(R.string.ysai_email_format_error), null);
            }
            return;
        }

        // The code only has to be non-blank and at least 4 characters long: "123" is refused,
        // while "1234" or "abcd" pass, and there is no upper limit or digits-only rule.
        if (TextUtils2.isBlank(vcode) || vcode.length() < 4) {
            showTipDialog(getString(R.string.ysai_vcode_error), null);
            return;
        }

        // The password must be 6 to 16 characters with no whitespace: "abc12" (5 characters) and
        // "abc 123" fail, while "abc123" passes.
        if (!RegexUtils.matches("^[^\\s]{6,16}$", pwd)) {
            showTipDialog(getString(R.string.ysai_password_format_error), null);
            return;
        }

        // This comparison runs only after pwd has passed the format rule, so a matching rePwd is
        // also a valid password.
        if (!pwd.equals(rePwd)) {
            showTipDialog(getString(R.string.ysai_password_inconsistency), null);
            return;
        }

        StatefulViewModel viewModel = this.viewModel;
        RegisterCallback callback = new RegisterCallback(this);
        // The password is only sent in signed form
        String signedPwd = HmacSha1Signer.sign(pwd, "YOUR_PASSWORD_SALT");
        String phoneCode = countryCode.replace("+", "");
        viewModel.api.register(phoneCode, www, vcode, signedPwd).enqueue(new MultiTypeDispatcher(9, callback));
    }

    /**
     * Called at start-up and after input or button changes; it only sets the colour and never
     * enables or disables anything.
     */
    public final void updateVcodeColor() {
        String input = binding.tvUserId.getText().toString();
        boolean isEmail =
                RegexUtils.matches(
                        "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", input);
        boolean isPhoneNumber = RegexUtils.matches("^\\d{11}$", input);
        // The primary colour needs both a valid account and an enabled button: a valid email typed
        // after a code request, while the button is still disabled, keeps the hint colour.
        boolean isLegalAccount = (isEmail || isPhoneNumber) &&  binding.tvGetVcode.isEnabled();
        binding.tvGetVcode.setTextColor(
                getColor(
                        isLegalAccount ? R.color.ai_primary_color : R.color.ai_hint_text_color));
    }

    public final void onPwdInputIconClick(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out checked changes that a touch did not cause, such as a programmatic
        // setChecked, so only the user toggles visibility.
        if (!buttonView.isPressed()) return;
        // Checked shows the text as a visible password, and unchecked masks it again.
        if (isChecked) {
            binding.tvPassword.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.tvPassword.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the caret, so it is put back at the end of the current
        // text.
        int length = binding.tvPassword.getText().length();
        binding.tvPassword.setSelection(length);
    }

    public final void onRePwdInputIconClick(CompoundButton buttonView, boolean isChecked) {
        // Same rules as onPwdInputIconClick, applied to the confirmation field.
        if (!buttonView.isPressed()) return;
        if (isChecked) {
            binding.tvPasswordAgain.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.tvPasswordAgain.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        int length = binding.tvPasswordAgain.getText().length();
        binding.tvPasswordAgain.setSelection(length);
    }

    public final void showTipDialog(String tipString, DialogCallback2 listener) {
        // One dialog serves every message; while it is showing, a new call is dropped, so the
        // first message stays on screen.
        if (tipDialog == null) tipDialog = new CommonDialogFragment();
        if (tipDialog.isAdded()) return;
        tipDialog.title = getString(R.string.ysai_tip);
        tipDialog.showCancel = false;
        tipDialog.message = tipString;
        // A null listener leaves any earlier listener on the shared dialog in place; every caller
        // in this class passes null.
        if (listener != null) tipDialog.listener = listener;
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    public final void updateRegisterEnabled() {
        // Enabled only when all four fields hold at least one character, and their content rules
        // are left to onRegisterClick. For example, one character in each field enables the
        // button, and clearing any one of them disables it again.
        binding.tvRegister.setEnabled(
                binding.tvUserId.getText().length() > 0
                        && binding.tvPassword.getText().length() > 0
                        && binding.tvPasswordAgain.getText().length() > 0
                        && binding.tvVcode.getText().length() > 0);
    }

    /** After any input or vcode-button change: the register button and the vcode colour. */
    public final void updateGetCodeState() {
        updateRegisterEnabled();
        // updateVcodeColor reads the button's enabled state, which this method does not change, so
        // the colour follows the new input together with whatever state onSendCodeClick left.
        updateVcodeColor();
    }
}

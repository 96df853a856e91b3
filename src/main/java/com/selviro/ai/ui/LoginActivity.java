/*
 * Shows the account login screen, where the user enters an email or an 11-digit phone number and a
 * password, accepts the user agreement, and submits. The password is signed with HMAC-SHA1 before
 * it is sent through the view model's login API, and the reply is handled asynchronously by
 * LoginResponseCallback. createBinding inflates the layout and checks it, initView sets the
 * initial text, hints and button state, initListener reads the intent flag and obtains the view
 * model, and initData wires the click and text listeners. The tip and country-code dialogs are
 * kept in fields and reused. Registration and password recovery open separate activities, and
 * onDestroy removes the third-party login callback from the shared registry.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeView;
import com.selviro.ai.R;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.ai.ui.customview.AgreementCheckBox;

import viewutil.ViewFinder;
import app.bluetooth2.RegexUtils;
import app.util.DeviceUtils;
import app.util.HmacSha1Signer;
import app.util.TextUtils2;
import app.util.ViewAnimator;
import app.util.WindowUtils;
import app.ui.binding.AgreementFormBinding2;
import app.viewmodel.StatefulViewModel;
import app.state.CounterHolder;
import app.handlers.ContextHolder;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CountryCodeDialog;
import app.voice.dialog.LoadingDialogFragment;
import app.log.ToastUtils;

import java.util.HashSet;

public class LoginActivity extends BaseActivity<AgreementFormBinding2> {
    /**
     * Scoped to this activity by ViewModelProvider in initListener; onLoginClick uses its api to
     * send the login request.
     */
    public StatefulViewModel viewModel;
    /**
     * Created lazily on the first showTipDialog call and reused for every later tip.
     */
    public CommonDialogFragment tipDialog;

    /**
     * 国家/区号选择弹窗
     */
    public CountryCodeDialog countryDialog = new CountryCodeDialog();

    /**
     * 登录方式  true = 手机号或邮箱, false = 邮箱
     */
    public boolean isPhoneLogin;

    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();

    /**
     * 是否需要跳转到AI主页  true = 需要，false = 不需要
     */
    public boolean autoJumpAi = true;

    /**
     * Created with the activity and holds a reference back to it; onDestroy removes it from the
     * shared listener set.
     */
    public final ThirdPartyLoginCallback thirdPartyCallback = new ThirdPartyLoginCallback(this);

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final AgreementFormBinding2 createBinding() {
        // Inflated without a parent, so the root must be a ConstraintLayout for the cast in the
        // return to succeed.
        View view = getLayoutInflater().inflate(R.layout.ai_activity_login, null, false);
        // Holds the ID looked up most recently, so after a break it names the view that was
        // missing.
        int id;
        // Every required view must be present; the first missing one is reported by name
        missingView:
        {
            id = R.id.cb_password_preview;
            CheckBox cbPasswordPreview = (CheckBox) ViewFinder.findChildViewById(view, id);
            if (cbPasswordPreview == null) {
                break missingView;
            }
            id = R.id.cb_user_agree_check;
            AgreementCheckBox cbUserAgreeCheck = (AgreementCheckBox) ViewFinder.findChildViewById(view, id);
            if (cbUserAgreeCheck == null) {
                break missingView;
            }
            id = R.id.cl_password;
            // Some views, such as this one, are only checked for presence and are not kept in the
            // binding.
            if ((ShapeConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.cl_user_id;
            if ((ShapeConstraintLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.imageView;
            if ((ImageView) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.ll_id_email;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.ll_id_phone;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.ll_id_type;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.ll_phone_code;
            LinearLayout llPhoneCode = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llPhoneCode == null) {
                break missingView;
            }
            id = R.id.ll_three_login;
            if ((LinearLayout) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.ll_wechat;
            LinearLayout llWechat = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (llWechat == null) {
                break missingView;
            }
            id = R.id.login_welcome_tip;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.tab_id_type_email;
            if ((ShapeView) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.tab_id_type_phone;
            if ((ShapeView) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.tv_forget_password;
            TextView tvForgetPassword = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvForgetPassword == null) {
                break missingView;
            }
            id = R.id.tv_id_type_email;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.tv_id_type_phone;
            if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.tv_login;
            TextView tvLogin = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvLogin == null) {
                break missingView;
            }
            id = R.id.tv_password;
            EditText tvPassword = (EditText) ViewFinder.findChildViewById(view, id);
            if (tvPassword == null) {
                break missingView;
            }
            id = R.id.tv_phone_code;
            TextView tvPhoneCode = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvPhoneCode == null) {
                break missingView;
            }
            id = R.id.tv_register;
            TextView tvRegister = (TextView) ViewFinder.findChildViewById(view, id);
            if (tvRegister == null) {
                break missingView;
            }
            id = R.id.tv_user_id;
            EditText tvUserId = (EditText) ViewFinder.findChildViewById(view, id);
            if (tvUserId == null) {
                break missingView;
            }
            return new AgreementFormBinding2((ConstraintLayout) view, cbPasswordPreview, cbUserAgreeCheck,
                    llPhoneCode, llWechat, tvForgetPassword, tvLogin, tvPassword, tvPhoneCode, tvRegister,
                    tvUserId);
        }
        // Reached only through a break; for example, if tv_login is absent, id still holds
        // R.id.tv_login and the message ends with its full resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        ContextHolder registry = CounterHolder.registry;
        ThirdPartyLoginCallback callback = this.thirdPartyCallback;
        // Removing an entry that a HashSet does not contain has no effect, so this step is the
        // same whether or not the callback was ever added.
        if (callback != null) {
            ((HashSet) registry.listeners).remove(callback);
        }
    }

    /**
     * 密码可见模式切换
     */
    public final void onPasswordPreviewChanged(CompoundButton compoundButton, boolean isChecked) {
        // Ignores changes not made by a touch, such as a programmatic setChecked, so only the
        // user's own tap switches password visibility.
        if (compoundButton.isPressed() == false) {
            return;
        }
        if (isChecked) {
            binding.tvPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.tvPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Moves the cursor back to the end of the text after the input type changes, so typing
        // continues after the last character.
        binding.tvPassword.setSelection(binding.tvPassword.getText().length());
    }

    public final void showTipDialog(String content) {
        if (tipDialog == null) {
            tipDialog = new CommonDialogFragment();
        }
        // Skips showing when the dialog is already attached, so the same fragment is never added
        // twice. It also skips when the activity is not resumed, because committing a fragment
        // after state is saved can throw.
        if (!tipDialog.isAdded() && isResumed) {
            tipDialog.title = getString(R.string.ysai_tip);
            CommonDialogFragment dialog = tipDialog;
            dialog.showCancel = false;
            dialog.message = content;
            dialog.show(getSupportFragmentManager(), tag);
        }
    }

    @Override
    public final void initListener() {
        // Defaults to true when the extra is absent; onRegisterClick passes the value on to
        // RegisterActivity.
        autoJumpAi = getIntent().getBooleanExtra("is_auto_jump_ai", true);
        // The provider keeps one StatefulViewModel per activity scope, so a recreated activity
        // gets the same instance back.
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(StatefulViewModel.class);

        ContextHolder registry = CounterHolder.registry;
        // Only synchronizes on the registry; nothing is registered here
        synchronized (registry) {
        }
    }

    /**
     * 绑定点击事件
     */
    @Override
    public final void initData() {
        binding.tvForgetPassword.setOnClickListener(this::onForgetPasswordClick);
        binding.tvRegister.setOnClickListener(this::onRegisterClick);
        binding.tvLogin.setOnClickListener(this::onLoginClick);
        binding.llPhoneCode.setOnClickListener(this::onCountryCodeClick);
        binding.cbPasswordPreview.setOnCheckedChangeListener(this::onPasswordPreviewChanged);
        // One watcher instance observes both fields, so an edit to either the account or the
        // password runs the same logic.
        LoginInputWatcher inputWatcher = new LoginInputWatcher(this);
        binding.tvUserId.addTextChangedListener(inputWatcher);
        binding.tvPassword.addTextChangedListener(inputWatcher);
        binding.llWechat.setOnClickListener(this::onWechatLoginClick);
    }

    public final void onWechatLoginClick(View view) {
        // WeChat login requires the agreement box to be ticked first; otherwise the box shakes and
        // a reminder toast appears.
        if (!binding.cbUserAgreeCheck.isChecked()) {
            ViewAnimator.shake(binding.cbUserAgreeCheck);
            ToastUtils.showToast(this, getString(R.string.ysai_agree_policy_tip));
            return;
        }

        // Once the agreement is accepted, this path always ends in the not-installed toast and
        // starts no login.
        ToastUtils.showToast(this, getString(R.string.ysai_wechat_not_install));
    }


    public final void onCountryCodeClick(View view) {
        // The field is set when the activity is constructed, so this only recreates the dialog if
        // the field has been set to null.
        if (countryDialog == null) {
            countryDialog = new CountryCodeDialog();
        }
        // A dialog that is already on screen is not shown a second time.
        if (countryDialog.isAdded()) {
            return;
        }
        CountryCodeDialog dialog = countryDialog;
        // A new listener bound to this activity is attached on every show.
        dialog.selectListener = new LoginCountryCodeListener(this);
        dialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public final void initView() {
        WindowUtils.applyLightStatusBar(getWindow());
        // The span colors only the register part, starting at the first occurrence of last in the
        // joined text. With a 10-character prefix and a 4-character last, the span covers 10 to
        // 14. If last also appeared inside the prefix, that earlier occurrence would be colored
        // instead.
        String last = getString(R.string.ysai_to_register);
        String text = getString(R.string.ysai_no_account) + last;
        int index = text.indexOf(last);
        SpannableString string = new SpannableString(text);
        string.setSpan(new ForegroundColorSpan(getColor(R.color.ai_primary_color)), index, index + last.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvRegister.setText(string);
        // Sets only the initial state: the login button starts enabled only when both fields hold
        // at least one character.
        binding.tvLogin.setEnabled(binding.tvUserId.getText().length() > 0 && binding.tvPassword.getText().length() > 0);
        // This flag chooses which hint and which error messages are shown. It does not change
        // which account formats onLoginClick accepts.
        isPhoneLogin = DeviceUtils.isPhoneLoginEnabled(this);

        // The code is fixed to +86 and its picker is hidden, so onLoginClick sends country code 86
        // unless this text is changed elsewhere.
        binding.tvPhoneCode.setText("+86");
        binding.llPhoneCode.setVisibility(View.GONE);

        if (isPhoneLogin) {
            binding.tvUserId.setHint(getString(R.string.ysai_please_input_phone_or_email));
        } else {
            binding.tvUserId.setHint(getString(R.string.ysai_please_input_email));
        }
    }

    /**
     * 点击注册按钮跳转到注册页面
     */
    public final void onRegisterClick(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        // Passes the jump flag on under the same extra key that initListener reads.
        intent.putExtra("is_auto_jump_ai", autoJumpAi);
        startActivity(intent);
    }

    public final void onForgetPasswordClick(View view) {
        Intent intent = new Intent(this, RetrievePasswordActivity.class);
        // Unlike registration, this passes no jump flag.
        startActivity(intent);
    }

    public final void onLoginClick(View v) {
        String account = String.valueOf(binding.tvUserId.getText());
        String password = String.valueOf(binding.tvPassword.getText());
        String country = String.valueOf(binding.tvPhoneCode.getText());

        // 账号非空校验
        if (TextUtils2.isBlank(account)) {
            // The message matches the hint chosen in initView for the same login mode.
            if (isPhoneLogin) {
                showTipDialog(getString(R.string.ysai_please_input_phone_or_email));
            } else {
                showTipDialog(getString(R.string.ysai_please_input_email));
            }
            return;
        }

        // 格式校验（邮箱 / 手机号）
        if (!RegexUtils.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", account) && !RegexUtils.matches("^\\d{11}$", account)) {
            // Reached when the account is neither an email nor exactly 11 digits; for example,
            // 1381234567 has 10 digits and no @, so it fails both patterns. An 11-digit number
            // passes even when isPhoneLogin is false, and only the failure message depends on the
            // mode.
            if (isPhoneLogin) {
                showTipDialog(getString(R.string.ysai_phone_or_email_format_error));
            } else {
                showTipDialog(getString(R.string.ysai_email_format_error));
            }
            return;
        }

        // The agreement is checked after the account has passed validation, and an unticked box
        // stops the request with a shake and a toast.
        if (!binding.cbUserAgreeCheck.isChecked()) {
            ViewAnimator.shake(binding.cbUserAgreeCheck);
            ToastUtils.showToast(this, getString(R.string.ysai_agree_policy_tip));
            return;
        }
        // The channel type is sent as the string 1.
        String type_channel = String.valueOf(1);
        StatefulViewModel model = this.viewModel;
        LoginResponseCallback callback = new LoginResponseCallback(this);
        // Strips the plus sign, so +86 becomes 86.
        String countryCode = country.replace("+", "");
        // The password leaves this method only as its HMAC-SHA1 signature, keyed with the given
        // string, and never in plain text.
        String encodedPassword = HmacSha1Signer.sign(password, "YOUR_PASSWORD_SALT");
        // The reply arrives asynchronously through LoginResponseCallback.
        model.api.login(type_channel, countryCode, account, encodedPassword).enqueue(callback);
    }
}

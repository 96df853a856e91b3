/*
 * Binds a phone number to the account through SMS verification. Both the code request and the bind
 * request first check for an 11-digit number. They then call the view model's api and hand the
 * result to callback objects that hold this activity. Five views share one BindPhoneClickListener
 * class, told apart by an index, and a text watcher follows the phone field. The area code sent is
 * the displayed prefix with "+" removed. initView fixes that prefix at "+86" and hides the row
 * that opens the country picker. Validation errors appear in a single reused tip dialog.
 */
package com.selviro.ai.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.selviro.ai.R;
import com.selviro.ai.ui.base.BaseActivity;

import app.bluetooth2.RegexUtils;
import app.ui.binding.BindPhoneBinding;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CountryCodeDialog;
import viewutil.ViewFinder;
import app.ui.listener.BindPhoneClickListener;
import app.api.ProfileUpdateCallback;
import androidx.viewbinding.ViewBinding;
import app.util.DeviceUtils;
import app.util.LocaleUtils;
import app.util.TextUtils2;
import app.util.WindowUtils;
import app.viewmodel.StatefulViewModel;

public class BindPhoneActivity extends BaseActivity<BindPhoneBinding> {

    public static final int DEFAULT_STATE = 0;
    /**
     * Created on first use by showTipDialog and reused afterwards, so only one tip is visible at a
     * time.
     */
    public CommonDialogFragment tipDialog;
    /**
     * Created eagerly, but showCountryCodeDialog recreates it if the field has been cleared.
     */
    public CountryCodeDialog countryCodeDialog = new CountryCodeDialog();
    public final BindPhoneCountDownTimer countDownTimer = new BindPhoneCountDownTimer(this);

    public StatefulViewModel viewModel;

    @Override
    public final BindPhoneBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_bind_phone, null, false);
        // Same lookup pattern as the other screens: id tracks the view being checked so the
        // exception names the first one missing. The user-id and code containers and the title are
        // checked but not kept.
        int id = R.id.cl_title_bar;
        if ((ConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
            id = R.id.cl_user_id;
            if ((ShapeConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
                id = R.id.cl_vcode;
                if ((ShapeConstraintLayout) ViewFinder.findChildViewById(view, id) != null) {
                    id = R.id.iv_back;
                    ImageView ivBack = (ImageView) ViewFinder.findChildViewById(view, id);
                    if (ivBack != null) {
                        id = R.id.ll_phone_code;
                        LinearLayout llPhoneCode = (LinearLayout) ViewFinder.findChildViewById(view, id);
                        if (llPhoneCode != null) {
                            id = R.id.tv_change;
                            TextView tvChange = (TextView) ViewFinder.findChildViewById(view, id);
                            if (tvChange != null) {
                                id = R.id.tv_get_vcode;
                                TextView tvGetVcode = (TextView) ViewFinder.findChildViewById(view, id);
                                if (tvGetVcode != null) {
                                    id = R.id.tv_not_bind;
                                    TextView tvNotBind = (TextView) ViewFinder.findChildViewById(view, id);
                                    if (tvNotBind != null) {
                                        id = R.id.tv_phone_code;
                                        TextView tvPhoneCode = (TextView) ViewFinder.findChildViewById(view, id);
                                        if (tvPhoneCode != null) {
                                            id = R.id.tv_title;
                                            if ((TextView) ViewFinder.findChildViewById(view, id) != null) {
                                                id = R.id.tv_user_id;
                                                EditText tvUserId = (EditText) ViewFinder.findChildViewById(view, id);
                                                if (tvUserId != null) {
                                                    id = R.id.tv_vcode;
                                                    EditText tvVcode = (EditText) ViewFinder.findChildViewById(view, id);
                                                    if (tvVcode != null) {
                                                        // The argument order must follow BindPhoneBinding's
                                                        // constructor, since several arguments share the
                                                        // TextView or EditText type and a swap would still
                                                        // compile.
                                                        return new BindPhoneBinding((ConstraintLayout) view, ivBack, llPhoneCode,
                                                                tvChange, tvGetVcode, tvNotBind, tvPhoneCode, tvUserId, tvVcode);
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        WindowUtils.setupWindow(getWindow());
        DeviceUtils.setupActivity(this);
        // With the default "+86" and the picker row gone, requests send area code "86", because
        // "+86".replace("+", "") gives "86".
        binding.tvPhoneCode.setText("+86");
        binding.llPhoneCode.setVisibility(View.GONE);
    }

    @Override
    public final void initData() {
        // Each clickable view gets its own BindPhoneClickListener, distinguished only by the index
        // 0 to 4.
        binding.ivBack.setOnClickListener(new BindPhoneClickListener(this, 0));

        binding.tvNotBind.setOnClickListener(new BindPhoneClickListener(this, 1));

        binding.llPhoneCode.setOnClickListener(new BindPhoneClickListener(this, 2));

        binding.tvChange.setOnClickListener(new BindPhoneClickListener(this, 3));

        binding.tvGetVcode.setOnClickListener(new BindPhoneClickListener(this, 4));

        // The watcher receives this activity and is attached only to the phone field, not the code
        // field.
        BindPhoneTextWatcher phoneTextWatcher = new BindPhoneTextWatcher(this);
        binding.tvUserId.addTextChangedListener(phoneTextWatcher);
    }

    /**
     * Uses the primary colour only when the phone is exactly 11 digits and the button is enabled.
     * For example, "1234567890" has ten digits and gets the hint colour even while the button is
     * enabled.
     */
    public final void updateVcodeColor() {
        String phone = binding.tvUserId.getText().toString();
        // The pattern is anchored, so spaces, dashes or a leading "+" make the number invalid.
        boolean correct = RegexUtils.matches("^\\d{11}$", phone);
        boolean isEnabled = binding.tvGetVcode.isEnabled();
        binding.tvGetVcode.setTextColor(correct && isEnabled ? getColor(R.color.ai_primary_color) : getColor(R.color.ai_hint_text_color));
    }

    public final void showCountryCodeDialog(View view) {
        if (countryCodeDialog == null) {
            countryCodeDialog = new CountryCodeDialog();
        }
        // Showing a fragment that is already added throws an exception, so a second tap while the
        // dialog is open does nothing.
        if (countryCodeDialog.isAdded()) {
            return;
        }
        // The selection listener is set again before every show, so a recreated dialog still
        // reports back to this activity.
        countryCodeDialog.selectListener = new BindPhoneCountryCodeCallback(this);
        countryCodeDialog.show(getSupportFragmentManager(), tag);
    }

    public final void requestVerifyCode(View view) {
        // String.valueOf turns a null Editable into "null", which then fails the 11-digit check
        // instead of throwing.
        String phone = String.valueOf(binding.tvUserId.getText());
        if (!RegexUtils.matches("^\\d{11}$", phone)) {
            showTipDialog(getString(R.string.ysai_phone_format_error), null);
            return;
        }
        String type = String.valueOf(3);
        // The language value comes from the device locale through LocaleUtils and is sent as a
        // string.
        String lang = String.valueOf(LocaleUtils.languageVariant(DeviceUtils.getLocale(this)));
        SendVerifyCodeCallback callback = new SendVerifyCodeCallback(this);
        String areaCode = String.valueOf(binding.tvPhoneCode.getText()).replace("+", "");
        viewModel.api.sendVerifyCode(areaCode, phone, type, lang).enqueue(callback);
    }

    public final void bindPhone(View view) {
        String countryCode = String.valueOf(binding.tvPhoneCode.getText());
        String phone = String.valueOf(binding.tvUserId.getText());
        String smsCode = String.valueOf(binding.tvVcode.getText());
        // The code is checked before the phone, so an empty code with a bad number shows only the
        // missing-code tip.
        if (TextUtils2.isBlank(smsCode)) {
            showTipDialog(getString(R.string.ysai_please_input_vcode), null);
            return;
        }

        if (!RegexUtils.matches("^\\d{11}$", phone)) {
            showTipDialog(getString(R.string.ysai_phone_format_error), null);
            return;
        }

        BindPhoneResultCallback callback = new BindPhoneResultCallback(this);
        String areaCode = countryCode.replace("+", "");
        // ProfileUpdateCallback wraps the result callback together with the phone number that was
        // just submitted.
        viewModel.api.bindPhone(areaCode, phone, smsCode).enqueue(new ProfileUpdateCallback(callback, 9, phone));
    }

    /**
     * viewModel is assigned only here, and requestVerifyCode and bindPhone both dereference
     * viewModel.api, so they depend on this having run.
     */
    @Override
    public final void initListener() {
        // 设置ViewModel
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(StatefulViewModel.class);
    }

    /**
     * If the tip dialog is already showing, the new message is dropped rather than queued.
     */
    public final void showTipDialog(String message, CallFinishDialogListener listener) {
        if (tipDialog == null) {
            tipDialog = new CommonDialogFragment();
        }
        if (tipDialog.isAdded()) {
            return;
        }
        tipDialog.title = getString(R.string.ysai_tip);
        // Non-cancelable, so back or an outside tap cannot dismiss the tip.
        tipDialog.setCancelable(false);
        tipDialog.message = message;
        // A null listener leaves any listener from an earlier call in place, so that listener
        // still runs for later tips.
        if (listener != null) {
            tipDialog.listener = listener;
        }
        tipDialog.show(getSupportFragmentManager(), tag);
    }
}

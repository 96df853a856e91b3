/*
 * Lets the user change the account's phone number by requesting a verification code and submitting
 * it with the new number. The view binding is built by hand, then initView fixes the country code,
 * and initListener wires the click and text listeners. Both request paths check that the number
 * has exactly eleven digits. They strip the "+" from the shown country code and send the call
 * through the API held by the view-model that initData creates, so initData must run before any
 * click. Validation errors are shown through one reused tip dialog.
 */
package com.selviro.ai.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.selviro.ai.R;
import com.selviro.ai.ui.base.BaseActivity;

import app.api.ProfileUpdateCallback;
import app.bluetooth2.RegexUtils;
import app.ui.binding.EditPhoneBinding;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CountryCodeDialog;
import app.ui.listener.EditPhoneClickListener;
import app.util.DeviceUtils;
import app.util.LocaleUtils;
import app.util.TextUtils2;
import app.util.WindowUtils;
import app.viewmodel.StatefulViewModel;

public class EditPhoneActivity extends BaseActivity<EditPhoneBinding> {

    /**
     * Created in initData; both network paths read its api field, so a click handled before
     * initData would fail on null.
     */
    public StatefulViewModel viewModel;
    /**
     * Created lazily on the first tip and reused after that, so it keeps its last title, message
     * and listener between shows.
     */
    public CommonDialogFragment tipDialog;
    public CountryCodeDialog countryCodeDialog = new CountryCodeDialog();
    /**
     * Built with this activity when the activity is constructed and never replaced.
     */
    public final EditPhoneCountdownTimer countdownTimer = new EditPhoneCountdownTimer(this);

    @Override
    public final EditPhoneBinding createBinding() {
        // Inflated without a parent; the root is later cast to ConstraintLayout for the binding.
        View view = getLayoutInflater().inflate(R.layout.ai_activity_edit_phone, null, false);
        // id is reassigned before each lookup so that, when a lookup fails, the exception below
        // names the first missing view, e.g. "…/tv_change" if tv_change alone is absent.
        int id = R.id.cl_user_id;
        // cl_user_id, cl_vcode and tv_title are only checked for presence; they are not passed to
        // the binding.
        if ((ShapeConstraintLayout) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.cl_vcode;
            if ((ShapeConstraintLayout) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.iv_arrow;
                ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(view, id);
                if (ivArrow != null) {
                    id = R.id.ll_phone_code;
                    LinearLayout llPhoneCode = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (llPhoneCode != null) {
                        id = R.id.tv_change;
                        TextView tvChange = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvChange != null) {
                            id = R.id.tv_get_vcode;
                            TextView tvGetVcode = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvGetVcode != null) {
                                id = R.id.tv_phone_code;
                                TextView tvPhoneCode = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvPhoneCode != null) {
                                    id = R.id.tv_title;
                                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.tv_user_id;
                                        EditText tvUserId = (EditText) ViewBindings.findChildViewById(view, id);
                                        if (tvUserId != null) {
                                            id = R.id.tv_vcode;
                                            EditText tvVcode = (EditText) ViewBindings.findChildViewById(view, id);
                                            if (tvVcode != null) {
                                                return new EditPhoneBinding((ConstraintLayout) view, ivArrow,
                                                        llPhoneCode, tvChange, tvGetVcode, tvPhoneCode, tvUserId,
                                                        tvVcode);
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
        // Reached only when a required child was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        this.viewModel = new ViewModelProvider(this).get(StatefulViewModel.class);
    }

    @Override
    public final void initView() {
        WindowUtils.setupWindow(getWindow());

        // country code selection is hidden; the code is fixed to +86
        binding.llPhoneCode.setVisibility(View.GONE);
        binding.tvPhoneCode.setText("+86");
    }

    @Override
    public final void initListener() {
        // Each listener gets this activity plus an index from 0 to 3, one per clickable view.
        binding.ivArrow.setOnClickListener(new EditPhoneClickListener(this, 0));
        binding.llPhoneCode.setOnClickListener(new EditPhoneClickListener(this, 1));
        binding.tvChange.setOnClickListener(new EditPhoneClickListener(this, 2));
        binding.tvGetVcode.setOnClickListener(new EditPhoneClickListener(this, 3));
        // Only the phone field is watched; edits to the code field attach no watcher here.
        EditPhoneTextWatcher watcher = new EditPhoneTextWatcher(this);
        binding.tvUserId.addTextChangedListener(watcher);
    }

    /**
     * Colours the get-code text as active only when the phone field holds exactly eleven digits
     * and the button is enabled; e.g. "12345678901" on an enabled button gets the primary colour,
     * while ten digits or a disabled button get the hint colour.
     */
    public final void updateButtonColor() {
        String phone = binding.tvUserId.getText().toString();
        int textColor = RegexUtils.matches("^\\d{11}$", phone) && binding.tvGetVcode.isEnabled() ?
                R.color.ai_primary_color :
                R.color.ai_hint_text_color;

        binding.tvGetVcode.setTextColor(getColor(textColor));
    }

    /**
     * Checks the code first, so an empty code with a bad number reports the missing code, and only
     * one tip appears per click.
     */
    public final void onSubmitClick(View v) {
        String code = String.valueOf(binding.tvPhoneCode.getText());
        String user = String.valueOf(binding.tvUserId.getText());
        String vcode = String.valueOf(binding.tvVcode.getText());
        if (TextUtils2.isBlank(vcode)) {
            showTipWithCallback(getString(R.string.ysai_please_input_vcode), null);
            return;
        }
        if (!RegexUtils.matches("^\\d{11}$", user)) {
            showTipWithCallback(getString(R.string.ysai_phone_format_error), null);
            return;
        }
        EditPhoneCallback callback = new EditPhoneCallback(this);
        // the country code is sent without its leading "+"
        String countryCode = code.replace("+", "");
        // ProfileUpdateCallback also receives the new number, e.g. "12345678901", along with the
        // callback and the value 9.
        viewModel.api.changePhone(countryCode, user, vcode).enqueue(new ProfileUpdateCallback(callback, 9, user));
    }

    /**
     * Uses the same eleven-digit rule as submit, but does not require a verification code.
     */
    public final void onSendVerifyClick(View v) {
        String user = String.valueOf(binding.tvUserId.getText());
        if (!RegexUtils.matches("^\\d{11}$", user)) {
            showTipWithCallback(getString(R.string.ysai_phone_format_error), null);
            return;
        }
        // The code type goes to the request as the string "3".
        String codeType = String.valueOf(3);
        // The language value is derived from the device locale and sent as a string.
        String language = String.valueOf(LocaleUtils.languageVariant(DeviceUtils.getLocale(this)));
        SendVerifyCodeCallback2 callback = new SendVerifyCodeCallback2(this);
        // Same "+" stripping as in submit, so "+86" is sent as "86".
        String code = String.valueOf(binding.tvPhoneCode.getText()).replace("+", "");
        viewModel.api.sendVerifyCode(code, user, codeType, language).enqueue(callback);
    }

    /**
     * A null callback leaves any listener set by an earlier call in place on the reused dialog.
     */
    public final void showTipWithCallback(String message, FinishActivityCallback callback) {
        if (tipDialog == null) {
            tipDialog = new CommonDialogFragment();
        }
        // Skips the request while the dialog is already added, so a second message during a
        // visible tip is dropped instead of stacking.
        if (tipDialog.isAdded()) {
            return;
        }
        tipDialog.title = getString(R.string.ysai_tip);
        tipDialog.showCancel = false;
        tipDialog.message = message;
        if (callback != null) {
            tipDialog.listener = callback;
        }
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Lazily recreates the dialog if the field was cleared, and ignores repeat taps while it is
     * showing; a fresh selection callback is attached on each show.
     */
    public final void onCountryCodeClick(View v) {
        if (countryCodeDialog == null) {
            countryCodeDialog = new CountryCodeDialog();
        }
        if (countryCodeDialog.isAdded()) {
            return;
        }
        countryCodeDialog.selectListener = new CountryCodeSelectedCallback(this);
        countryCodeDialog.show(getSupportFragmentManager(), tag);
    }
}

/*
 * Screen for changing the account email: the user types an address, requests a verification code,
 * then submits the code to verify the address. Both actions read the inputs through the view
 * binding and check them against the same email pattern. Only then do they call the
 * StatefulViewModel's api, handing the response to a callback built with this activity. Listener
 * objects created in initData are each constructed with this activity, and every validation
 * failure goes through one reused tip dialog.
 */
package com.selviro.ai.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.selviro.ai.R;
import com.selviro.ai.ui.base.BaseActivity;

import app.api.ProfileUpdateCallback;
import app.bluetooth2.RegexUtils;
import databinding.AiActivityEditEmailBinding;
import app.voice.dialog.CommonDialogFragment;
import app.ui.listener.EditEmailClickListener;
import app.util.DeviceUtils;
import app.util.LocaleUtils;
import app.util.TextUtils2;
import app.util.WindowUtils;
import app.viewmodel.StatefulViewModel;

// 修改邮箱
public class EditEmailActivity extends BaseActivity<AiActivityEditEmailBinding> {

    /**
     * Assigned in initListener and null until then; onSendCodeClick and onNextClick dereference
     * it.
     */
    public StatefulViewModel viewModel;
    public final EmailCountdownTimer countdownTimer = new EmailCountdownTimer(this);
    /**
     * Created on first use and reused by showTipDialog, so at most one tip from this screen is
     * shown at a time.
     */
    public CommonDialogFragment tipDialog;
    /**
     * Base value for the click listener flags; initData passes 0, 1 and 2 to tell the three
     * clickable views apart.
     */
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void initListener() {
        viewModel = new ViewModelProvider(this).get(StatefulViewModel.class);
    }

    @Override
    public final AiActivityEditEmailBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_edit_email, null, false);
        // 依次查找布局中的控件，缺少任一控件时抛出异常
        int id = R.id.cl_user_id;
        // id is reassigned before each lookup, so after a break it holds the ID of the first
        // missing view, which the exception message names. The two layouts and the title are only
        // required to exist and are not passed to the binding.
        missingId:
        {
            ShapeConstraintLayout userIdLayout = ViewBindings.findChildViewById(view, id);
            if (userIdLayout == null) break missingId;
            id = R.id.cl_vcode;
            ShapeConstraintLayout vcodeLayout = ViewBindings.findChildViewById(view, id);
            if (vcodeLayout == null) break missingId;
            id = R.id.iv_arrow;
            ImageView arrowView = ViewBindings.findChildViewById(view, id);
            if (arrowView == null) break missingId;
            id = R.id.tv_change;
            TextView changeView = ViewBindings.findChildViewById(view, id);
            if (changeView == null) break missingId;
            id = R.id.tv_get_vcode;
            TextView getVcodeView = ViewBindings.findChildViewById(view, id);
            if (getVcodeView == null) break missingId;
            id = R.id.tv_title;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView == null) break missingId;
            id = R.id.tv_user_id;
            EditText userIdInput = ViewBindings.findChildViewById(view, id);
            if (userIdInput == null) break missingId;
            id = R.id.tv_vcode;
            EditText vcodeInput = ViewBindings.findChildViewById(view, id);
            if (vcodeInput == null) break missingId;
            return new AiActivityEditEmailBinding((ConstraintLayout) view, arrowView, changeView, getVcodeView,
                    userIdInput, vcodeInput);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 初始化事件监听
     */
    @Override
    public final void initData() {
        // Each clickable view gets its own listener bound to this activity; only the flag differs.
        binding.arrowView.setOnClickListener(new EditEmailClickListener(this, DEFAULT_FLAG));
        binding.changeView.setOnClickListener(new EditEmailClickListener(this, DEFAULT_FLAG + 1));
        binding.getVcodeView.setOnClickListener(new EditEmailClickListener(this, DEFAULT_FLAG + 2));

        EditEmailTextWatcher editEmailTextWatcher = new EditEmailTextWatcher(this);
        // Only the address field is watched; updateButtonColor reads no other input.
        binding.userIdInput.addTextChangedListener(editEmailTextWatcher);

    }

    @Override
    public final void initView() {
        WindowUtils.setWindowFlags(getWindow());
    }

    /**
     * 获取邮箱验证码
     */
    public final void onSendCodeClick(View v) {
        String email = String.valueOf(binding.userIdInput.getText());

        if (!RegexUtils.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email)) {
            showTipDialog(getString(R.string.ysai_email_format_error), null);
            return;
        }
        String userType = String.valueOf(3);
        // The request carries a language value that LocaleUtils derives from the device locale.
        String open = String.valueOf(LocaleUtils.languageVariant(DeviceUtils.getLocale(this)));//语言
        String countryCode = "";
        viewModel.api.sendVerifyCode(countryCode.replace("+", ""), email, userType, open)
                .enqueue(new EditEmailCodeCallback(this));
    }

    /**
     * 点击了下一步
     */
    public final void onNextClick(View v) {
        String email = String.valueOf(binding.userIdInput.getText());
        String vcode = String.valueOf(binding.vcodeInput.getText());

        // The code is checked before the address, so when both are wrong the user sees the
        // missing-code tip first.
        if (TextUtils2.isBlank(vcode)) {
            //请输入验证码
            showTipDialog(getString(R.string.ysai_please_input_vcode), null);
            return;
        }

        if (!RegexUtils.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email)) {
            //请输入正确格式的邮箱
            showTipDialog(getString(R.string.ysai_email_format_error), null);
            return;
        }

        String countryCode = "";
        viewModel.api.verifyEmail(countryCode.replace("+", ""), email, vcode)
                .enqueue(new ProfileUpdateCallback(new EditEmailCallback(this), 10, email));
    }

    /**
     * 邮箱格式是否正确变换颜色
     */
    public final void updateButtonColor() {
        String email = binding.userIdInput.getText().toString();
        boolean emailformat = RegexUtils.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email);
        // The button text gets the primary color only when the address matches and the button is
        // enabled; otherwise it gets the hint color, as while "a@b" is being typed.
        binding.getVcodeView.setTextColor(getColor(emailformat && binding.getVcodeView.isEnabled() ? R.color.ai_primary_color : R.color.ai_hint_text_color));
    }


    /**
     * 显示提示框
     */
    public final void showTipDialog(String msg, FinishOnDismissListener finishDim) {
        if (tipDialog == null) {
            tipDialog = new CommonDialogFragment();
        }
        // A tip already on screen wins: the new message is dropped rather than replacing it.
        if (tipDialog.isAdded()) return;
        tipDialog.title = getString(R.string.ysai_tip);
        tipDialog.showCancel = false;
        tipDialog.message = msg;
        // The listener is set only when one is given, so an earlier listener stays on the reused
        // dialog for later tips.
        if (finishDim != null) {
            tipDialog.listener = finishDim;
        }
        tipDialog.show(getSupportFragmentManager(), tag);
    }
}

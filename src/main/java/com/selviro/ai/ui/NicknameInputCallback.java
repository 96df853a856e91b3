/*
 * A result callback for the nickname input dialog. A nickname that passes the pattern check is
 * sent to the profile API with a ProfileUpdateCallback that wraps a NicknameUpdateCallback. One
 * that fails brings up a correction dialog. Cancel does nothing.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

import com.selviro.ai.R;

import app.voice.dialog.ResultCallback;
import app.api.ProfileUpdateCallback;
import app.bluetooth2.RegexUtils;
import app.util.TextUtils2;

public final class NicknameInputCallback implements ResultCallback {
    public final UserInfoActivity activity;
    public NicknameInputCallback(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }
    @Override
    public void onResult(String nickname) {
        // The pattern accepts 1 to 19 non-whitespace characters. "Amy" passes, while "Amy Lee"
        // (contains a space), "" and a 20-character name are all rejected.
        if (!RegexUtils.matches("^\\S{1,19}$", nickname)) {
            activity.showConfirmDialog(activity.getString(R.string.ysai_please_input_correct_nickname), (DialogCallback2) null);
            return;
        }
        final var viewModel = activity.viewModel;
        final var callback = new NicknameUpdateCallback(this, nickname);
        if (!TextUtils2.isEmpty(nickname) && nickname.length() <= 20) {
            viewModel.api.updateNickname(nickname).enqueue(new ProfileUpdateCallback(callback, 11, nickname));
            return;
        }
        callback.onComplete();
    }
    @Override
    public void onCancel() {
        // Do nothing
    }
}

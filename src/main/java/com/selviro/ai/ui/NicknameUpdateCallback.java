/*
 * Result handler for a nickname change started from NicknameInputCallback: a value shows a success
 * dialog and puts the new nickname in both the nickname row and its title, while onComplete shows
 * the failure dialog.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;

import com.selviro.ai.R;

import app.ui.binding.SettingsItemBinding;
import app.viewmodel.ResultCallback2;

/**
 * 昵称修改请求回调，处理修改结果并更新界面显示
 */
public final class NicknameUpdateCallback implements ResultCallback2 {
    public final NicknameInputCallback owner;
    /**
     * The requested nickname, shown on success; the object passed to onValue is not read.
     */
    public final String nickname;

    public NicknameUpdateCallback(NicknameInputCallback owner, String nickname) {
        this.owner = owner;
        this.nickname = nickname;
    }

    @Override
    public final void onValue(Object obj) {
        owner.activity.showConfirmDialog(owner.activity.getString(R.string.ysai_modification_successful), (DialogCallback2) null);
        owner.activity.binding.tvNickname.setText(nickname);
        owner.activity.binding.tvNicknameTitle.setText(nickname);
    }

    @Override
    public final void onComplete() {
        owner.activity.showConfirmDialog(owner.activity.getString(R.string.ysai_modification_failed), (DialogCallback2) null);
    }
}

package com.selviro.ai.ui;

import android.content.Context;

import com.selviro.ai.R;

import app.connectivity.PreferenceStore;
import app.log.ToastUtils;
import app.viewmodel.FreeTalkViewModel;
import app.voice.dialog.DialogCallback2;

import java.util.ArrayList;

/**
 * 确认清空消息弹窗回调
 **/
public final class ClearFreeTalkCallback implements DialogCallback2 {
    public final FreeTalkActivity activity;

    public ClearFreeTalkCallback(FreeTalkActivity instance) {
        super();
        this.activity = instance;
    }

    /**
     * Clears the persisted cache before the in-memory list, so a reload cannot bring the messages
     * back.
     */
    @Override
    public final void onConfirm() {
        // 清空消息
        final FreeTalkViewModel viewModel = activity.viewModel;
        // 清空缓存记录
        PreferenceStore.getInstance().putString("free_talk_cache", "");
        // 清空消息列表
        viewModel.items.clear();
        // LiveData does not notify on list mutation; setValue pushes the empty list to observers.
        viewModel.chatList.setValue(new ArrayList<>());
        Context context = activity;
        ToastUtils.showToast(context, context.getString(R.string.ysai_delete_success));
    }

    @Override
    public final void onCancel() {
    }
}

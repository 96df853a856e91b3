/*
 * On confirm, clears the cached voice translations. The stored voice_trans_cache preference is set
 * to an empty string, the view model's item map is cleared and its transList is given a new empty
 * list, and then a delete success toast is shown. Cancel does nothing.
 */
package com.selviro.ai.ui;

import android.content.Context;

import com.selviro.ai.R;

import app.connectivity.PreferenceStore;
import app.log.ToastUtils;
import app.viewmodel.VoiceTransViewModel;
import app.voice.dialog.DialogCallback2;

import java.util.ArrayList;

public final class ClearCacheListener implements DialogCallback2 {

    public final VoiceTranslationActivity activity;

    public ClearCacheListener(VoiceTranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        VoiceTransViewModel viewModel = activity.viewModel;

        PreferenceStore.getInstance().putString("voice_trans_cache", "");
        viewModel.itemMap.clear();
        viewModel.transList.setValue(new ArrayList<>());
        Context context = activity;

        String string = context.getString(R.string.ysai_delete_success);
        ToastUtils.showToast(context, string);
    }

    @Override
    public final void onCancel() {

    }
}

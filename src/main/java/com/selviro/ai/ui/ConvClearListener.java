/*
 * On confirm, wipes the conversation translation data: the cached string in preferences, the view
 * model's id map and the posted list. It then shows a success toast. Cancel does nothing.
 */
package com.selviro.ai.ui;

import app.log.ToastUtils;
import app.voice.dialog.DialogCallback2;
import app.connectivity.PreferenceStore;
import app.viewmodel.ConvTransViewModel2;

import com.selviro.ai.R;

import java.util.ArrayList;

public final class ConvClearListener implements DialogCallback2 {
    public final ConvTranslationActivity activity;

    public ConvClearListener(ConvTranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        ConvTransViewModel2 viewModel = activity.viewModel;
        PreferenceStore.getInstance().putString("conv_trans_cache", "");
        viewModel.itemsById.clear();
        // postValue hands the empty list to observers on a later main-thread pass, so the id map
        // is already cleared when they run.
        viewModel.transList.postValue(new ArrayList<>());
        ToastUtils.showToast(activity, activity.getString(R.string.ysai_delete_success));
    }

    @Override
    public final void onCancel() {

    }
}

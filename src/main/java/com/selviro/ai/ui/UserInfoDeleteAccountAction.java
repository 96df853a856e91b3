/*
 * Confirmation callback for deleting the account. On confirm it enqueues the view model API's
 * deleteAccount call, routing the result through a MultiTypeDispatcher to a
 * DeleteAccountResultCallback that shows the outcome. Cancel does nothing.
 */
package com.selviro.ai.ui;

import app.voice.dialog.DialogCallback2;
import app.bluetooth.spp.MultiTypeDispatcher;
import app.viewmodel.StatefulViewModel;

public final class UserInfoDeleteAccountAction implements DialogCallback2 {

    public final UserInfoActivity userInfoActivity;

    public UserInfoDeleteAccountAction(UserInfoActivity activity) {
        this.userInfoActivity = activity;
    }

    @Override
    public final void onConfirm() {
        StatefulViewModel viewModel = userInfoActivity.viewModel;
        DeleteAccountResultCallback callback = new DeleteAccountResultCallback(this);
        viewModel.api.deleteAccount().enqueue(new MultiTypeDispatcher(11, callback));
    }

    @Override
    public final void onCancel() {

    }
}

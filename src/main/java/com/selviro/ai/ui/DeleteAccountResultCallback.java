/*
 * Shows the outcome of the delete-account request on the user info screen as a confirmation dialog
 * with a success or failure message.
 */
package com.selviro.ai.ui;

import com.selviro.ai.R;
import app.viewmodel.ResultCallback2;

public final class DeleteAccountResultCallback implements ResultCallback2 {

    public final UserInfoDeleteAccountAction deleteAccountAction;

    public DeleteAccountResultCallback(UserInfoDeleteAccountAction deleteAccountAction) {
        this.deleteAccountAction = deleteAccountAction;
    }

    @Override
    public final void onValue(Object value) {
        Boolean success = (Boolean) value;
        deleteAccountAction.userInfoActivity.showConfirmDialog(
                deleteAccountAction.userInfoActivity.getString(R.string.ysai_delete_account_success),
                new LoginRedirectCallback(this));
    }

    @Override
    public final void onComplete() {
        deleteAccountAction.userInfoActivity.showConfirmDialog(
                deleteAccountAction.userInfoActivity.getString(R.string.ysai_delete_account_fail),
                null);
    }
}

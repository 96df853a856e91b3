// Stand-in for Qualcomm's GAIA client library (not served by any registry): a request.
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

/**
 * Holds the confirmation, option and listener; RequestManager.execute only records it.
 */
public final class ConfirmUpgradeRequest {
    public final UpgradeConfirmation confirmation;
    public final ConfirmationOptions option;
    public final RequestListener<Void, Void, Void> listener;

    public ConfirmUpgradeRequest(UpgradeConfirmation confirmation, ConfirmationOptions option, RequestListener<Void, Void, Void> listener) {
        this.confirmation = confirmation;
        this.option = option;
        this.listener = listener;
    }
}

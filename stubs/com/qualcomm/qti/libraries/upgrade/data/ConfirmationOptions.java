// Stand-in for Qualcomm's upgrade library (not served by any registry): the answers the app can
// give to an upgrade confirmation.
package com.qualcomm.qti.libraries.upgrade.data;

public enum ConfirmationOptions {
    CONFIRM, INTERACTIVE_COMMIT
}

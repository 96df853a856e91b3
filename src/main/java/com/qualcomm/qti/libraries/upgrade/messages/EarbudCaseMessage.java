/*
 * Enum with a single constant, PUT_EARBUD_IN_CASE, and no fields or behavior.
 */
package com.qualcomm.qti.libraries.upgrade.messages;

public enum EarbudCaseMessage {
    PUT_EARBUD_IN_CASE
}

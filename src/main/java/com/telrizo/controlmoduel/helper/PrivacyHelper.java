/*
 * Reports whether the privacy agreement has been accepted by reading a boolean from its own
 * preferences file, where a missing entry counts as false.
 */
package com.telrizo.controlmoduel.helper;

public class PrivacyHelper {
    private static final String PRIVACY_AGREEMENT_1 = "agreement_1";
    private static final String SP_PRIVACY_AGREEMENT = "com.telrizo.music.privacy_agreement";

    public static boolean isConfirmAgreement(){
        return SharePreferenceHelper.getInstance(SP_PRIVACY_AGREEMENT).getBoolean(PRIVACY_AGREEMENT_1,false);
    }
}

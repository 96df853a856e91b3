// Stand-in for the Qualcomm GAIA client's QTIL feature list (the GAIA library is not served).
package feature;

public enum AsrResultListener {
    BASIC,
    EARBUD,
    ANC,
    VOICE_UI,
    DEBUG,
    UPGRADE
}

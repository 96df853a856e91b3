/*
 * Outcomes of an upgrade commit, each tagged with a short code; fromValue maps a received code
 * back to its constant.
 */
package com.qualcomm.qti.libraries.upgrade.messages;

public enum UpgradeCommitResult
{
    UPGRADE_COMMIT_SUCCESS_SECURITY_UPDATE_FAILED((short) 0x0001),
    UPGRADE_COMMIT_AND_SECURITY_UPDATE_SUCCESS((short) 0x0002);

    final short value;
    /**
     * values() returns a fresh array on each call, so it is cached once here for the lookups.
     */
    private static final UpgradeCommitResult[] VALUES = values();

    UpgradeCommitResult (short value)
    {
        this.value = value;
    }

    /**
     * A linear scan over the cached constants; a code with no match, such as 0 or 3, returns null
     * rather than throwing.
     */
    public static UpgradeCommitResult fromValue(short value)
    {
        for (UpgradeCommitResult v : VALUES)
        {
            if (v.value == value)
            {
                return v;
            }
        }
        return null;
    }
}

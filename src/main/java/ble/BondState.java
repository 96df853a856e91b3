/*
 * Bond states in order NONE, BONDING, BONDED, with static entries and Companion objects.
 */
package ble;

public enum BondState {
    NONE,
    BONDING,
    BONDED;

    private static final eo.a_2 entries = new eo.b_2(values());
    public static final BondStateCompanion Companion = new BondStateCompanion();
}

/*
 * Abstract base with no members of its own, implementing lo.a_2.
 */
package ble;

public abstract class ActionBase implements lo.a_2 {
}

/*
 * Three plain constants, SET, AVAILABLE and DEFAULT, with no fields or behavior.
 */
package app.upgrade;

public enum SetAvailability {
    SET,

    AVAILABLE,

    DEFAULT
}

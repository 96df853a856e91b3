/*
 * Two plain constants, RX and TX, carrying no fields or behavior.
 */
package app.upgrade;

public enum TransferDirection {

    RX,
    TX
}

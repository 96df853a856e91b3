/*
 * Separates framing a command into bytes from transmitting those bytes.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

public abstract class SendCommandBuilder {
    public abstract <T> byte[] buildSendCommand(int command, T...payLoad);
    public abstract void sendCommand(byte[] command);
}

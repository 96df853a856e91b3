/*
 * Holds one parsed message as a command type string and its payload string; toString is used for
 * logging.
 */
package com.telrizo.controlmoduel.model.utws5Control.bean;

public class Utws5Command {
    public String commandType;
    public String payLoadMsg;

    @Override
    public String toString() {
        return "Utws5Command{" +
                "commandType='" + commandType + '\'' +
                ", payLoadMsg='" + payLoadMsg + '\'' +
                '}';
    }
}

/*
 * Holds a command type and its payload text as public fields; toString prints both in single
 * quotes.
 */
package com.telrizo.controlmoduel.model.btr5control.bean;

public class Btr5Command {

    public String commandType;
    public String payLoadMsg;

    @Override
    public String toString() {
        return "Btr5Command{" +
                "commandType='" + commandType + '\'' +
                ", payLoadMsg='" + payLoadMsg + '\'' +
                '}';
    }
}

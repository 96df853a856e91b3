/*
 * Mutable holder that pairs a command type string with its payload string; toString prints both
 * values in quotes, and null fields appear as null.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.bean;

public class Btr3kCommand {
    public String commandType;
    public String payLoadMsg;

    @Override
    public String toString() {
        return "Btr3kCommand{" +
                "commandType='" + commandType + '\'' +
                ", payLoadMsg='" + payLoadMsg + '\'' +
                '}';
    }
}

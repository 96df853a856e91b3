/*
 * Plain holder pairing a command type with its payload message, both public and mutable; toString
 * prints both fields.
 */
package com.telrizo.controlmoduel.model.bta30.bean;

public class Bta30Command
{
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

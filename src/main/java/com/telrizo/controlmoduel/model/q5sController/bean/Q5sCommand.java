/*
 * Plain holder pairing a command type with its payload text, with a toString that prints both
 * values quoted.
 */
package com.telrizo.controlmoduel.model.q5sController.bean;

public class Q5sCommand {
    public String commandType;
    public String payLoadMsg;

    @Override
    public String toString() {
        return "Q5sCommand{" +
                "commandType='" + commandType + '\'' +
                ", payLoadMsg='" + payLoadMsg + '\'' +
                '}';
    }
}

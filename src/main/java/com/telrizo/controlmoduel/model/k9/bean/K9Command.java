/*
 * Holds a command type and its payload message as two public strings, and prints both in toString.
 */
package com.telrizo.controlmoduel.model.k9.bean;

public class K9Command {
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

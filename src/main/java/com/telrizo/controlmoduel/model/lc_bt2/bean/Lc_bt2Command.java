/*
 * Holds two public strings, a command type and a payload message, with a toString that prints
 * both.
 */
package com.telrizo.controlmoduel.model.lc_bt2.bean;

public class Lc_bt2Command {
    public String commandType;
    public String payLoadMsg;

    @Override
    public String toString() {
        return "Lc_bt2Command{" +
                "commandType='" + commandType + '\'' +
                ", payLoadMsg='" + payLoadMsg + '\'' +
                '}';
    }
}

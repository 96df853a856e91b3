/*
 * Holds one command as two public strings, its type and its payload, and prints both through
 * toString.
 */
package com.telrizo.controlmoduel.model.eh3control.bean;

/**
 * 记录命令类型和负载信息
 */
public class Eh3Command {
    //命令类型
    public String commandType;
    //负载信息
    public String payLoadMsg;
    @Override
    public String toString() {
        return "Eh3Command{" +
                "commandType='" + commandType + '\'' +
                ", payLoadMsg='" + payLoadMsg + '\'' +
                '}';
    }
}

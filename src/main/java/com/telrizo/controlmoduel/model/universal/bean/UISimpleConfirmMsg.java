/*
 * Gson-mapped message for a simple confirm UI element: the JSON keys title, msg, isHaveTip, tip
 * and sendCommand fill the public fields, which plain getters and setters also expose next to what
 * UIBaseMsg supplies.
 */
package com.telrizo.controlmoduel.model.universal.bean;

import com.google.gson.annotations.SerializedName;

public class UISimpleConfirmMsg extends UIBaseMsg {
    @Override
    public String toString() {
        // Builds a debug string from these fields plus uiType and msgClass inherited from
        // UIBaseMsg.
        return "UISwitchMsg{" +
                "title='" + title + '\'' +
                ", getCommand=" + sendCommand +
                ", isHaveTip=" + isHaveTip +
                ", tip='" + tip + '\'' +
                ", uiType='" + uiType + '\'' +
                ", msgClass='" + msgClass + '\'' +
                '}';
    }

    @SerializedName("title")
    public String title;
    @SerializedName("msg")
    public String msg;
    /**
     * A primitive preset to false, so a message whose JSON lacks isHaveTip reads as having no tip;
     * Gson runs the implicit no-argument constructor, so this initializer applies.
     */
    @SerializedName("isHaveTip")
    public boolean isHaveTip = false;
    @SerializedName("tip")
    public String tip;
    @SerializedName("sendCommand")
    public Integer sendCommand;

    public boolean getHaveTip() {
        return isHaveTip;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getSendCommand() {
        return sendCommand;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public void setHaveTip(boolean haveTip) {
        isHaveTip = haveTip;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSendCommand(Integer sendCommand) {
        this.sendCommand = sendCommand;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

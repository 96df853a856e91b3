/*
 * Gson-mapped description of a switch UI element: the title, the getCommand and setCommand numbers
 * and an optional tip, with getters and setters that read or assign each public field directly.
 */
package com.telrizo.controlmoduel.model.universal.bean;

import com.google.gson.annotations.SerializedName;

public class UISwitchMsg extends UIBaseMsg {
    @SerializedName("title")
    public String title;
    @SerializedName("getCommand")
    public Integer getCommand;
    @SerializedName("setCommand")
    public Integer setCommand;
    /**
     * Unlike the slider and confirm messages this Boolean has no default, so it stays null unless
     * the JSON or setHaveTip supplies it, and getHaveTip can then return null.
     */
    @SerializedName("isHaveTip")
    public Boolean isHaveTip;
    @SerializedName("tip")
    public String tip;

    public Integer getGetCommand() {
        return getCommand;
    }

    public Boolean getHaveTip() {
        return isHaveTip;
    }

    public Integer getSetCommand() {
        return setCommand;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public void setGetCommand(Integer getCommand) {
        this.getCommand = getCommand;
    }

    public void setHaveTip(Boolean haveTip) {
        isHaveTip = haveTip;
    }

    public void setSetCommand(Integer setCommand) {
        this.setCommand = setCommand;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Also prints uiType and msgClass inherited from UIBaseMsg.
        return "UISwitchMsg{" +
                "title='" + title + '\'' +
                ", getCommand=" + getCommand +
                ", setCommand=" + setCommand +
                ", isHaveTip=" + isHaveTip +
                ", tip='" + tip + '\'' +
                ", uiType='" + uiType + '\'' +
                ", msgClass='" + msgClass + '\'' +
                '}';
    }
}

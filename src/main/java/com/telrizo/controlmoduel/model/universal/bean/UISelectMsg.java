/*
 * Gson bean for a single-choice control: title, read and write command numbers, an optional tip,
 * the option labels and list layout hints. Gson builds it through the implicit no-arg constructor,
 * so direction is 0 when its key is absent, while every other field is null.
 */
package com.telrizo.controlmoduel.model.universal.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 单选
 */
public class UISelectMsg extends UIBaseMsg {
    @SerializedName("title")
    public String title;
    @SerializedName("getCommand")
    public Integer getCommand;
    @SerializedName("setCommand")
    public Integer setCommand;
    @SerializedName("isHaveTip")
    public Boolean isHaveTip;
    @SerializedName("tip")
    public String tip;
    @SerializedName("defaultOptions")
    public List<String> defaultOptions;
    @SerializedName("direction")
    public Integer direction = 0;//列表方向
    /**
     * columnCount has no default, so getColumnCount returns null when the key is absent.
     */
    @SerializedName("columnCount")
    public Integer columnCount;//列表展示列数

    public Integer getColumnCount() {
        return columnCount;
    }

    public List<String> getDefaultOptions() {
        return defaultOptions;
    }

    public Integer getDirection() {
        return direction;
    }

    public Integer getGetCommand() {
        return getCommand;
    }

    /**
     * getHaveTip and isHaveTip both return the same field.
     */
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

    public Boolean isHaveTip() {
        return isHaveTip;
    }

    public void setColumnCount(Integer columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * The list reference is stored as given, so later changes to the caller's list show up here.
     */
    public void setDefaultOptions(List<String> defaultItems) {
        this.defaultOptions = defaultItems;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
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
        return "UISelectMsg{" +
                "title='" + title + '\'' +
                ", getCommand=" + getCommand +
                ", setCommand=" + setCommand +
                ", isHaveTip=" + isHaveTip +
                ", tip='" + tip + '\'' +
                ", defaultOptions=" + defaultOptions +
                ", direction=" + direction +
                ", columnCount=" + columnCount +
                ", uiType='" + uiType + '\'' +
                ", msgClass='" + msgClass + '\'' +
                '}';
    }
}

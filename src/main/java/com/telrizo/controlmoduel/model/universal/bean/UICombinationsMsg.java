/*
 * Groups several UI message beans into one. Because uiList is declared as UIBaseMsg, plain Gson
 * deserializes each entry as the base type, with only uiType and msgClass filled.
 */
package com.telrizo.controlmoduel.model.universal.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 控件整合
 */
public class UICombinationsMsg extends UIBaseMsg {
    @SerializedName("uiList")
    public List<UIBaseMsg> uiList;

    public List<UIBaseMsg> getUiList() {
        return uiList;
    }

    public void setUiList(List<UIBaseMsg> uiList) {
        this.uiList = uiList;
    }

    @Override
    public String toString() {
        return "UICombinationsMsg{" +
                "uiList=" + uiList +
                ", uiType='" + uiType + '\'' +
                '}';
    }
}

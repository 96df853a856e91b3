/*
 * Common base for the UI message beans. It holds the uiType and msgClass strings that Gson reads
 * through SerializedName. Serializable lets the beans be stored with putSerializable in a Bundle
 * or Intent.
 */
package com.telrizo.controlmoduel.model.universal.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIBaseMsg implements Serializable {
    @SerializedName("uiType")
    public String uiType;
    @SerializedName("msgClass")
    public String msgClass;

    public String getMsgClass() {
        return msgClass;
    }

    public String getUiType() {
        return uiType;
    }

    public void setMsgClass(String msgClass) {
        this.msgClass = msgClass;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    @Override
    public String toString() {
        return "UIBaseMsg{" +
                "uiType='" + uiType + '\'' +
                ", msgClass='" + msgClass + '\'' +
                '}';
    }
}

/*
 * Gson-mapped description of an ambient sound control: its read and write command numbers, an
 * optional tip and two slider descriptions for transparency and denoise. It also carries the
 * uiType and msgClass inherited from UIBaseMsg. Every field is boxed with no default, so any key
 * missing from the JSON stays null.
 */
package com.telrizo.controlmoduel.model.universal.bean;

import com.google.gson.annotations.SerializedName;

public class UIAmbientSoundMsg extends UIBaseMsg {
    /**
     * The keys are fixed by the annotations, so renaming a field does not change the JSON key it
     * reads.
     */
    @SerializedName("getCommand")
    public Integer getCommand;
    @SerializedName("setCommand")
    public Integer setCommand;
    @SerializedName("isHaveTip")
    public Boolean isHaveTip;
    @SerializedName("tip")
    public String tip;
    @SerializedName("transparency")
    public UISliderMsg transparency;
    @SerializedName("denoise")
    public UISliderMsg denoise;

    public UISliderMsg getDenoise() {
        return denoise;
    }

    public Integer getGetCommand() {
        return getCommand;
    }

    /**
     * getHaveTip and isHaveTip return the same field. Both give null when the key is absent, and
     * unboxing that null into a boolean throws.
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

    public UISliderMsg getTransparency() {
        return transparency;
    }

    public Boolean isHaveTip() {
        return isHaveTip;
    }

    public void setDenoise(UISliderMsg denoise) {
        this.denoise = denoise;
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

    public void setTransparency(UISliderMsg transparency) {
        this.transparency = transparency;
    }

    @Override
    public String toString() {
        return "UIAmbientSoundMsg{" +
                ", getCommand=" + getCommand +
                ", setCommand=" + setCommand +
                ", isHaveTip=" + isHaveTip +
                ", tip='" + tip + '\'' +
                ", transparency=" + transparency +
                ", denoise=" + denoise +
                ", uiType='" + uiType + '\'' +
                ", msgClass='" + msgClass + '\'' +
                '}';
    }
}

/*
 * Gson-mapped description of a slider UI element: its title, two command numbers, an optional tip,
 * the slider range, tick count, step, a display state, an end value and the tick labels. Each
 * field is public and has a getter and setter that read or assign it directly, and toString
 * renders most of them for logging.
 */
package com.telrizo.controlmoduel.model.universal.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UISliderMsg extends UIBaseMsg {
    @SerializedName("title")
    public String title;
    @SerializedName("getCommand")
    public Integer getCommand;
    @SerializedName("setCommand")
    public Integer setCommand;
    /**
     * Boxed Boolean preset to false: a missing isHaveTip key leaves false, but an explicit JSON
     * null stores null, which unboxing in a caller turns into a NullPointerException.
     */
    @SerializedName("isHaveTip")
    public Boolean isHaveTip = false;
    @SerializedName("tip")
    public String tip;
    /**
     * The Integer settings from here on have no defaults, so any key absent from the JSON stays
     * null; check them before unboxing into int arithmetic.
     */
    @SerializedName("sliderMax")
    public Integer sliderMax;
    @SerializedName("sliderMin")
    public Integer sliderMin;
    @SerializedName("numTick")
    public Integer numTick;
    @SerializedName("step")
    public Integer step;
    @SerializedName("valueDisplayState")
    public Integer valueDisplayState;
    @SerializedName("endValue")
    public String endValue;
    /**
     * Holds whatever list Gson built or the setter received; getTickValues returns this same
     * reference, so a caller editing that list changes this message.
     */
    @SerializedName("tickValues")
    public List<String> tickValues;

    public String getEndValue() {
        return endValue;
    }

    public Integer getGetCommand() {
        return getCommand;
    }

    /**
     * Reads the isHaveTip field; the accessor names drop the is prefix, and setHaveTip is its
     * pair.
     */
    public Boolean getHaveTip() {
        return isHaveTip;
    }

    public Integer getNumTick() {
        return numTick;
    }

    public Integer getSetCommand() {
        return setCommand;
    }

    public Integer getSliderMax() {
        return sliderMax;
    }

    public Integer getSliderMin() {
        return sliderMin;
    }

    public Integer getStep() {
        return step;
    }

    public List<String> getTickValues() {
        return tickValues;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public Integer getValueDisplayState() {
        return valueDisplayState;
    }

    public void setEndValue(String endValue) {
        this.endValue = endValue;
    }

    public void setGetCommand(Integer getCommand) {
        this.getCommand = getCommand;
    }

    public void setHaveTip(Boolean haveTip) {
        isHaveTip = haveTip;
    }

    public void setNumTick(Integer numTick) {
        this.numTick = numTick;
    }

    public void setSetCommand(Integer setCommand) {
        this.setCommand = setCommand;
    }

    public void setSliderMax(Integer sliderMax) {
        this.sliderMax = sliderMax;
    }

    public void setSliderMin(Integer sliderMin) {
        this.sliderMin = sliderMin;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public void setTickValues(List<String> tickValues) {
        this.tickValues = tickValues;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValueDisplayState(Integer valueDisplayState) {
        this.valueDisplayState = valueDisplayState;
    }

    @Override
    public String toString() {
        return "UISliderMsg{" +
                "title='" + title + '\'' +
                ", getCommand=" + getCommand +
                ", setCommand=" + setCommand +
                ", isHaveTip=" + isHaveTip +
                ", tip='" + tip + '\'' +
                ", sliderMax=" + sliderMax +
                ", sliderMin=" + sliderMin +
                ", numTick=" + numTick +
                ", valueDisplayState=" + valueDisplayState +
                ", endValue='" + endValue + '\'' +
                ", tickValues=" + tickValues +
                '}';
    }
}

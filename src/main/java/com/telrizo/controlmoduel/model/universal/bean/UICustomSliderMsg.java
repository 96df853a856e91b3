/*
 * Gson bean describing a configurable slider: title, read and write command numbers, range, step
 * size, tick count and labels, an end-value string, a display-state number and an optional tip. It
 * also carries flags for whether the step size and a max limit may be changed, with limitCommand
 * for the limit. The explicit no-arg constructor lets Gson run the field initializers, so
 * isHaveTip, isCanChangeMaxLimit and isHaveLimit are false when their keys are absent. Every other
 * field stays null.
 */
package com.telrizo.controlmoduel.model.universal.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UICustomSliderMsg extends UIBaseMsg {
    @SerializedName("title")
    public String title;
    @SerializedName("getCommand")
    public Integer getCommand;
    @SerializedName("setCommand")
    public Integer setCommand;
    @SerializedName("isHaveTip")
    public Boolean isHaveTip = false;
    @SerializedName("tip")
    public String tip;
    /**
     * Unlike the other flags, this one has no default, so getCanChangeStepSize returns null when
     * canChangeStepSize is absent.
     */
    @SerializedName("canChangeStepSize")
    public Boolean isCanChangeStepSize;
    @SerializedName("canChangeMaxLimit")
    public Boolean isCanChangeMaxLimit = false;
    @SerializedName("limitCommand")
    public Integer limitCommand;
    /**
     * Nothing in this bean checks that sliderMin is at most sliderMax or that stepSize is
     * positive.
     */
    @SerializedName("sliderMax")
    public Integer sliderMax;
    @SerializedName("sliderMin")
    public Integer sliderMin;
    /**
     * isHaveLimit() returns a primitive, so an explicit JSON null for haveLimit makes that getter
     * throw NullPointerException on unboxing.
     */
    @SerializedName("haveLimit")
    public Boolean isHaveLimit = false;
    /**
     * numTick and tickValues are stored independently. Nothing here ties the count to the list
     * length.
     */
    @SerializedName("numTick")
    public Integer numTick;
    @SerializedName("stepSize")
    public Integer stepSize;
    @SerializedName("valueDisplayState")
    public Integer valueDisplayState;
    @SerializedName("endValue")
    public String endValue;
    @SerializedName("tickValues")
    public List<String> tickValues;

    public UICustomSliderMsg() {
        super();
    }

    public Boolean getCanChangeMaxLimit() {
        return isCanChangeMaxLimit;
    }

    public Boolean getCanChangeStepSize() {
        return isCanChangeStepSize;
    }

    public String getEndValue() {
        return endValue;
    }

    public Integer getGetCommand() {
        return getCommand;
    }

    public Integer getLimitCommand() {
        return limitCommand;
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

    public Integer getStepSize() {
        return stepSize;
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

    public boolean isHaveLimit() {
        return isHaveLimit;
    }

    public Boolean isHaveTip() {
        return isHaveTip;
    }

    public void setCanChangeMaxLimit(Boolean canChangeMaxLimit) {
        isCanChangeMaxLimit = canChangeMaxLimit;
    }

    public void setCanChangeStepSize(Boolean canChangeStepSize) {
        isCanChangeStepSize = canChangeStepSize;
    }

    public void setEndValue(String endValue) {
        this.endValue = endValue;
    }

    public void setGetCommand(Integer getCommand) {
        this.getCommand = getCommand;
    }

    /**
     * The primitive parameter means this setter can never store null; only deserialization can.
     */
    public void setHaveLimit(boolean haveLimit) {
        isHaveLimit = haveLimit;
    }

    public void setHaveTip(Boolean haveTip) {
        isHaveTip = haveTip;
    }

    public void setLimitCommand(Integer limitCommand) {
        this.limitCommand = limitCommand;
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

    public void setStepSize(Integer stepSize) {
        this.stepSize = stepSize;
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
        return "UICustomSliderMsg{" +
                "title='" + title + '\'' +
                ", getCommand=" + getCommand +
                ", setCommand=" + setCommand +
                ", isHaveTip=" + isHaveTip +
                ", tip='" + tip + '\'' +
                ", isCanChangeStepSize=" + isCanChangeStepSize +
                ", isCanChangeMaxLimit=" + isCanChangeMaxLimit +
                ", limitCommand=" + limitCommand +
                ", sliderMax=" + sliderMax +
                ", sliderMin=" +sliderMin+
                ", isHaveLimit=" + isHaveLimit +
                ", numTick=" + numTick +
                ", stepSize=" + stepSize +
                ", valueDisplayState=" + valueDisplayState +
                ", endValue='" + endValue + '\'' +
                ", tickValues=" + tickValues +
                '}';
    }
}

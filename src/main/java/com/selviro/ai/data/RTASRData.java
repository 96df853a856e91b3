/*
 * Holds one speech-to-text result paired with its translation: a tag and session id, the
 * recognized text with its state and source language, and the translated text with its state and
 * target language. pid and role are not constructor inputs and come only through setters, so they
 * start null and 0.
 */
package com.selviro.ai.data;

/**
 * 大模型转文字 数据
 */
public class RTASRData {
    private String tag;
    private String sid;
    private String pid;
    private int dataState;
    private String srcLang;
    private String data;
    private int tranState;
    private String transLang;
    private String transData;
    private int role;

    /**
     * Arguments run tag, sid, dataState, srcLang, data, tranState, transLang, transData, with
     * source fields before translation fields. Several Strings sit next to each other, so swapped
     * arguments still compile and must be checked at the call site.
     */
    public RTASRData(String tag, String sid, int dataState,
                     String srcLang, String data,
                     int tranState, String transLang, String transData) {
        this.tag = tag;
        this.sid = sid;
        this.dataState = dataState;

        this.data = data;
        this.tranState = tranState;
        this.transData = transData;

        this.srcLang = srcLang;
        this.transLang = transLang;
    }

    public String getData() {
        return data;
    }

    public int getDataState() {
        return dataState;
    }

    public String getPid() {
        return pid;
    }

    public int getRole() {
        return role;
    }

    public String getSid() {
        return sid;
    }

    public String getSrcLang() {
        return srcLang;
    }

    public String getTag() {
        return tag;
    }

    public int getTranState() {
        return tranState;
    }

    public String getTransData() {
        return transData;
    }

    public String getTransLang() {
        return transLang;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSrcLang(String srcLang) {
        this.srcLang = srcLang;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTranState(int tranState) {
        this.tranState = tranState;
    }

    public void setTransData(String transData) {
        this.transData = transData;
    }

    public void setTransLang(String transLang) {
        this.transLang = transLang;
    }

    @Override
    public String toString() {
        // Prints every field, but puts role inside quotes, so it reads like a string although it
        // is an int.
        return "RTASRData{" +
                "tag='" + tag + '\'' +
                ", sid='" + sid + '\'' +
                ", pid='" + pid + '\'' +
                ", dataState=" + dataState +
                ", srcLang='" + srcLang + '\'' +
                ", data='" + data + '\'' +
                ", tranState=" + tranState +
                ", transLang='" + transLang + '\'' +
                ", transData='" + transData + '\'' +
                ", role='" + role + '\'' +
                '}';
    }
}

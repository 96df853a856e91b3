/*
 * A mutable holder of five strings, each null until its setter runs. The getters and setters copy
 * references in and out with no checks or conversion, so an empty or null value passes through
 * unchanged.
 */
package com.selviro.ai.data;

/** A text translation: the request's tag, source text and language, and the output. */
public class TranslateData {
    private String tag;
    private String srcText;
    private String srcLang;
    private String outText;
    private String outLang;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getSrcText() { return srcText; }
    public void setSrcText(String srcText) { this.srcText = srcText; }
    public String getSrcLang() { return srcLang; }
    public void setSrcLang(String srcLang) { this.srcLang = srcLang; }
    public String getOutText() { return outText; }
    public void setOutText(String outText) { this.outText = outText; }
    public String getOutLang() { return outLang; }
    public void setOutLang(String outLang) { this.outLang = outLang; }
}

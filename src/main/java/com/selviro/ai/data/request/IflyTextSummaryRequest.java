/*
 * Carries a summary request made of a language code, a list of ParagraphInfo entries and an
 * optional template id. These can be set through the constructors, the setters or the public
 * fields directly.
 */
package com.selviro.ai.data.request;

import java.util.List;

public class IflyTextSummaryRequest {
    public String lang;
    public List<ParagraphInfo> ps;
    /**
     * Boxed so it can stay null: the two-argument constructor leaves it unset, while the
     * three-argument one boxes its int argument.
     */
    public Integer templateId;

    public IflyTextSummaryRequest(String lang, List<ParagraphInfo> ps) {
        this.lang = lang;
        this.ps = ps;
    }

    public IflyTextSummaryRequest(String lang, List<ParagraphInfo> ps,int templateId) {
        this.lang = lang;
        this.ps = ps;
        this.templateId = templateId;
    }

    public String getLang() {
        return lang;
    }

    public List<ParagraphInfo> getPs() {
        return ps;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPs(List<ParagraphInfo> ps) {
        this.ps = ps;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    @Override
    public String toString() {
        // Lists each ParagraphInfo through that class's own toString.
        return "IflyTextSummaryRequest{" +
                "lang='" + lang + '\'' +
                ", ps=" + ps +
                ", templateId=" + templateId +
                '}';
    }
}

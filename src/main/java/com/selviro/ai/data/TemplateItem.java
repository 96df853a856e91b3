/*
 * Pairs a template id and name with a selection flag that starts false. Nothing links the flags of
 * different items, so keeping at most one template selected is up to the caller.
 */
package com.selviro.ai.data;

public class TemplateItem {

    private int templateId;
    private String templateName;
    private boolean isSelect;

    public TemplateItem(int templateId, String templateName) {
        this.templateId = templateId;
        this.templateName = templateName;
        isSelect = false;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}

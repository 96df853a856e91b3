/*
 * Callback contract that reports either a selected template or a cancellation.
 */
package app.voice.dialog;

import com.selviro.ai.data.TemplateItem;

public interface TemplateSelectListener {
    void onCancel();

    void onTemplateSelected(TemplateItem templateItem);
}

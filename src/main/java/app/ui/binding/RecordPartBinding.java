/*
 * Keeps a row layout's LinearLayout root and its speaker icon, text and time views as final fields
 * that the constructor sets once. getRoot returns that root, which ViewBinding callers treat as
 * the whole row.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of ai_item_record_part.
 */
public final class RecordPartBinding implements ViewBinding {
    public final android.widget.LinearLayout root;
    public final android.widget.ImageView speaker;
    public final android.widget.TextView text;
    public final android.widget.TextView time;

    public RecordPartBinding(android.widget.LinearLayout root, android.widget.ImageView speaker, android.widget.TextView text, android.widget.TextView time) {
        this.root = root;
        this.speaker = speaker;
        this.text = text;
        this.time = time;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

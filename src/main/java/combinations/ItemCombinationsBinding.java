package combinations;

import android.view.View;

/** A row holding other content: content (and container, the same object) is what the row wraps. */
public class ItemCombinationsBinding {
    public final View root;
    public final int kind;
    public final Object content;
    public final Object container;
    public ItemCombinationsBinding(View root, int kind, Object content) {
        this.root = root;
        this.kind = kind;
        this.content = this.container = content;
    }
}

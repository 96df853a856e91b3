/*
 * Inflates one chat item layout and binds its text view, refusing to return a partial binding.
 * inflate checks three ids in a fixed order, keeps only the root and the source text, and throws
 * an exception naming the first id it could not find.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.ai.R;

/**
 * Two of the checked views, the role icon and the content row, are looked up only to confirm that
 * they exist; they are not stored.
 */
public final class AiChatItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    @androidx.annotation.NonNull
    public final android.widget.TextView sourceText;

    public AiChatItemBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout root,
            @androidx.annotation.NonNull android.widget.TextView sourceText) {
        this.root = root;
        this.sourceText = sourceText;
    }

    @Override
    @androidx.annotation.NonNull
    public final android.view.View getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static AiChatItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent) {
        // Because attachToRoot is false, the parent only supplies layout params and the caller
        // must add the returned root itself. With a null parent, the root's layout_ attributes are
        // dropped.
        android.view.View root = inflater.inflate(com.selviro.ai.R.layout.item_ai_chat_a, parent, false);
        // id is reassigned before each lookup, so on failure it holds the missing id. For example,
        // if iv_role and ll_content are found but tv_src is not, the message ends with
        // <package>:id/tv_src.
        int id = R.id.iv_role;
        android.widget.ImageView roleIcon = ViewBindings.findChildViewById(root, id);
        if (roleIcon != null) {
            id = R.id.ll_content;
            android.widget.LinearLayout llContent = ViewBindings.findChildViewById(root, id);
            if (llContent != null) {
                id = R.id.tv_src;
                android.widget.TextView sourceText = ViewBindings.findChildViewById(root, id);
                if (sourceText != null) {
                    // The cast assumes the layout's root element is a ConstraintLayout; any other
                    // root type throws ClassCastException here.
                    return new AiChatItemBinding((androidx.constraintlayout.widget.ConstraintLayout) root, sourceText);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}

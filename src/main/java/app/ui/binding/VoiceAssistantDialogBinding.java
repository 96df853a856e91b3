/*
 * Inflates one dialog layout and keeps its root ConstraintLayout and four TextViews in final
 * fields. inflate is the factory that builds a binding, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.selviro.ai.R;

/** The views of ai_dialog_voice_assistant, by id (camelCase): textView shows what was heard, textTwo..textFour the options. */
public final class VoiceAssistantDialogBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.TextView textView;
    public final android.widget.TextView textTwo;
    public final android.widget.TextView textThree;
    public final android.widget.TextView textFour;

    public VoiceAssistantDialogBinding(androidx.constraintlayout.widget.ConstraintLayout root,
            android.widget.TextView textView,
            android.widget.TextView textTwo,
            android.widget.TextView textThree,
            android.widget.TextView textFour) {
        this.root = root;
        this.textView = textView;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    public static VoiceAssistantDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the root comes back detached and its own layout_*
        // attributes go unused.
        View v = inflater.inflate(R.layout.ai_dialog_voice_assistant, null, false);
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        // findViewById returns null for an absent id, which the constructor stores unchecked, and
        // a view of another type fails the implied TextView cast.
        return new VoiceAssistantDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) v,
                v.findViewById(R.id.text_view), v.findViewById(R.id.text_two),
                v.findViewById(R.id.text_three), v.findViewById(R.id.text_four));
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }
}

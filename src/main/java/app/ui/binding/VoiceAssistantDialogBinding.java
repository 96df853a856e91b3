package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selviro.ai.R;

import app.bluetooth2.gf_2;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike the other bindings here, this one can build itself from its layout through inflate.
 */
public final class VoiceAssistantDialogBinding implements ViewBinding {
    /** The root view of this binding. Equivalent to {@link #getRoot()}. */
    public final ConstraintLayout root;

    /** Content tip text. */
    public final TextView textOne;

    /** Jump item 1. */
    public final TextView textTwo;

    /** Jump item 2. */
    public final TextView textThree;

    /** Jump item 3. */
    public final TextView textFour;

    public VoiceAssistantDialogBinding(ConstraintLayout root, TextView textOne, TextView textTwo,
            TextView textThree, TextView textFour) {
        this.root = root;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    /** Inflate helper similar to ViewBinding. */
    public static VoiceAssistantDialogBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's XML layout parameters are not applied and the view is
        // not attached. The caller must add it to a window or container.
        View view = inflater.inflate(R.layout.dialog_voice_assistant, null, false);

        // The id is reused for each lookup so the error message can name the resource that failed.
        int id;

        // Each required view is checked in turn. The first one that is missing stops inflation
        // with a NullPointerException naming that resource, and later ones are not checked.
        id = R.id.iv_scan_device;
        // The local named root here is the Lottie view, not the binding's root.
        LottieAnimationView root = (LottieAnimationView) gf_2.a(view, id);
        if (root == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.ll_voice_assistant;
        LinearLayout root2 = (LinearLayout) gf_2.a(view, id);
        if (root2 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.tv_content_tip;
        TextView textOne = (TextView) gf_2.a(view, id);
        if (textOne == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.tv_jump_1;
        TextView textTwo = (TextView) gf_2.a(view, id);
        if (textTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.tv_jump_2;
        TextView textThree = (TextView) gf_2.a(view, id);
        if (textThree == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.tv_jump_3;
        TextView textFour = (TextView) gf_2.a(view, id);
        if (textFour == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.tv_voice_assistant_tip;
        TextView textFive = (TextView) gf_2.a(view, id);
        if (textFive == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.view_bg;
        View viewSix = gf_2.a(view, id);
        if (viewSix == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The inflated layout's top view must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        return new VoiceAssistantDialogBinding((ConstraintLayout) view, textOne, textTwo, textThree, textFour);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}

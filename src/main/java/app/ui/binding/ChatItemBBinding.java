/*
 * Inflates one chat item layout with a play control and returns a binding only when every required
 * view is present. inflate walks seven ids in a fixed nesting order, reassigning id before each
 * lookup, and the first null ends the chain in a NullPointerException naming that id. Six of the
 * views, plus the root, are kept as non-null final fields; the seventh, a LinearLayout, is checked
 * for presence and then dropped. The structure matches ChatPlayItemBinding except for that extra
 * check and the layout it inflates.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.ai.R;

public final class ChatItemBBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout playLayout;

    /**
     * playButton and roleIcon are both ImageViews and constructor parameters, so their argument
     * order must match the signature or the icons bind to the wrong fields.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView playButton;

    @androidx.annotation.NonNull
    public final com.airbnb.lottie.LottieAnimationView playingAnimation;

    @androidx.annotation.NonNull
    public final android.widget.ImageView roleIcon;

    @androidx.annotation.NonNull
    public final android.widget.TextView sourceText;

    @androidx.annotation.NonNull
    public final android.widget.TextView transText;

    public ChatItemBBinding(
            @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout root,
            @androidx.annotation.NonNull android.widget.FrameLayout playLayout,
            @androidx.annotation.NonNull android.widget.ImageView playButton,
            @androidx.annotation.NonNull com.airbnb.lottie.LottieAnimationView playingAnimation,
            @androidx.annotation.NonNull android.widget.ImageView roleIcon,
            @androidx.annotation.NonNull android.widget.TextView sourceText,
            @androidx.annotation.NonNull android.widget.TextView transText) {
        this.root = root;
        this.playLayout = playLayout;
        this.playButton = playButton;
        this.playingAnimation = playingAnimation;
        this.roleIcon = roleIcon;
        this.sourceText = sourceText;
        this.transText = transText;
    }

    @Override
    @androidx.annotation.NonNull
    public final android.view.View getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ChatItemBBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent) {
        // Passing false keeps the new root out of parent; a non-null parent only lends its layout
        // params, while a null parent leaves the root's layout_ attributes unused until the view
        // is added.
        android.view.View root = inflater.inflate(com.selviro.ai.R.layout.item_chat_b, parent, false);
        // Each step reassigns id first, so the exception reports the first missing view. If
        // fl_play, iv_play and iv_playing resolve but iv_role does not, the message names iv_role
        // and the later ids are never checked.
        int id = R.id.fl_play;
        android.widget.FrameLayout playLayout = ViewBindings.findChildViewById(root, id);
        if (playLayout != null) {
            id = R.id.iv_play;
            android.widget.ImageView playButton = ViewBindings.findChildViewById(root, id);
            if (playButton != null) {
                id = R.id.iv_playing;
                com.airbnb.lottie.LottieAnimationView playingAnimation = ViewBindings.findChildViewById(root, id);
                if (playingAnimation != null) {
                    id = R.id.iv_role;
                    android.widget.ImageView roleIcon = ViewBindings.findChildViewById(root, id);
                    if (roleIcon != null) {
                        // This view is looked up only to require its presence and is not passed to
                        // the constructor. Removing it from the layout therefore makes inflate
                        // throw even though no field uses it.
                        id = R.id.linearLayout;
                        android.widget.LinearLayout linearLayout = ViewBindings.findChildViewById(root, id);
                        if (linearLayout != null) {
                            id = R.id.tv_src;
                            android.widget.TextView sourceText = ViewBindings.findChildViewById(root, id);
                            if (sourceText != null) {
                                id = R.id.tv_trans;
                                android.widget.TextView transText = ViewBindings.findChildViewById(root, id);
                                if (transText != null) {
                                    // The cast assumes the layout's root element is a
                                    // ConstraintLayout.
                                    return new ChatItemBBinding((androidx.constraintlayout.widget.ConstraintLayout) root,
                                            playLayout,
                                            playButton,
                                            playingAnimation,
                                            roleIcon,
                                            sourceText,
                                            transText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full name in package:type/entry form, for example
        // <package>:id/tv_trans, which is appended to the fixed prefix.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}

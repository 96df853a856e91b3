/*
 * Inflates a chat item layout with a play control and binds six views beside the root, returning
 * only a complete binding. inflate checks six ids in order, keeps each one it finds, and throws a
 * NullPointerException naming the first id that is absent. Compared with ChatItemBBinding, it
 * inflates a different layout and skips that class's extra container check, so the two can diverge
 * when either layout changes.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.ai.R;

public final class ChatPlayItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * All six view fields are final and non-null, so holders can use them without checks. If a
     * layout change drops one of these views, the failure surfaces at inflate time rather than
     * later.
     */
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout playLayout;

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

    public ChatPlayItemBinding(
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
    public static ChatPlayItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent) {
        // With attachToRoot false, the root is returned detached and the caller must add it; a
        // non-null parent only supplies layout params.
        android.view.View root = inflater.inflate(com.selviro.ai.R.layout.item_chat_a, parent, false);
        // id trails the lookup chain so the error names the view that broke it. For example, with
        // fl_play present and iv_play absent, the message ends in :id/iv_play and the four later
        // ids are not checked.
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
                        id = R.id.tv_src;
                        android.widget.TextView sourceText = ViewBindings.findChildViewById(root, id);
                        if (sourceText != null) {
                            id = R.id.tv_trans;
                            android.widget.TextView transText = ViewBindings.findChildViewById(root, id);
                            if (transText != null) {
                                // The cast to ConstraintLayout holds only while the layout's root
                                // element is that type; otherwise ClassCastException is thrown.
                                return new ChatPlayItemBinding((androidx.constraintlayout.widget.ConstraintLayout) root,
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
        // Reached only when some lookup returned null, because every success path returns inside
        // the nested ifs.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}

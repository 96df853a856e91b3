package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for an AI chat row with play controls (item_ai_chat_b): play button, playing animation
 * and the message text.
 */
public final class AIChatBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView play;
    public final LottieAnimationView playing;
    public final TextView src;

    public AIChatBinding(ConstraintLayout root, ImageView play, LottieAnimationView playing, TextView src) {
        this.root = root;
        this.play = play;
        this.playing = playing;
        this.src = src;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

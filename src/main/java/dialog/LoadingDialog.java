/*
 * Builds the dialog from a LoadingDialogBuilder, reading its context, view, animation and cancel
 * flag once in the constructor, so later changes to the builder do not reach the dialog. The
 * animation is stored here, not started.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * A dialog showing one content view (a loading spinner) and the animation to run on it.
 */
public class LoadingDialog extends Dialog {
    public final View contentView;
    public final Animation animation;

    public LoadingDialog(LoadingDialogBuilder<?> builder) {
        // Theme 0 selects the platform's default dialog theme.
        this(builder, 0);
    }

    public LoadingDialog(LoadingDialogBuilder<?> builder, int themeRes) {
        super(builder.context, themeRes);
        this.contentView = builder.contentView;
        this.animation = builder.loadAnimation;
        setCancelable(builder.cancelable);
        // The builder's contentView must be set before the dialog is built.
        setContentView(contentView);
    }

    public static class LoadingDialogBuilder<T> {
        public final Context context;
        public boolean cancelable = true;
        public View contentView;
        public Animation loadAnimation;
        public int themeRes = -1;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }
    }
}

/*
 * Adapts a long press to WebActivity.onImageLongClick and returns its result unchanged, so that
 * method decides whether the press is consumed.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.WebActivity;

/** WebActivity 网页的长按：交给 onImageLongClick（只处理图片与图片链接）。 */
public final class ImageLongClickListener implements View.OnLongClickListener {
    public final WebActivity activity;

    public ImageLongClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        return activity.onImageLongClick(view);
    }
}

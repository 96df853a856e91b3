package widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the band row out five items to the given width and pads both ends by two items, so the
 * first and last band can scroll to the centre.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int width;
    public final int count;

    public ItemSpacingDecoration(int width, int count) {
        this.width = width;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int item = width / 5;
        view.getLayoutParams().width = item;
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? 2 * item : 0;
        outRect.right = position == count - 1 ? 2 * item : 0;
    }
}

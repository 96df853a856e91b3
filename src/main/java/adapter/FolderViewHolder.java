/*
 * Holds one album-folder row's cover image, name and selection-tag views, which the adapter fills
 * after construction.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderViewHolder extends RecyclerView.ViewHolder {
    public ImageView firstImage;
    public TextView folderName;
    public TextView selectTag;

    public FolderViewHolder(View view) {
        super(view);
    }
}

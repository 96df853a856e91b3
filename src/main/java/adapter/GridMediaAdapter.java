/*
 * Supplies grid cells for a media picker, with an optional camera tile at position 0 followed by
 * one cell per LocalMedia item. a() and c() account for the camera tile by shifting every later
 * position down by one, and c() picks the view type from the item's mime type. h() inflates the
 * layout for that type and builds the matching holder. g() binds the item at the shifted index and
 * passes on the shared listener. showCamera is read on every call, so changing it changes how each
 * position maps to items.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.w0_2;
import androidx.recyclerview.widget.y1_2;

import app.picker.FragmentHolder;

import app.util.BackClickListener;

import app.bluetooth2.MediaTypeUtils;

import com.telrizo.control.R;
import com.luck.picture.lib.entity.LocalMedia;

import holder.CameraGridViewHolder;
import holder.GridMediaViewHolder;
import holder.ImageGridViewHolder;
import holder.TypedMediaViewHolder;

import config.Environment2;
import config.PictureConfig;

import java.util.ArrayList;

// View types: 1 camera tile, 2 image, 3 video, 4 audio.
public final class GridMediaAdapter extends w0_2 {
    /**
     * When true, position 0 is the camera tile and every media position is shifted by one.
     */
    public boolean showCamera;
    /**
     * Handed to each bound media holder in g(); the camera tile does not receive it.
     */
    public FragmentHolder listener;
    public final PictureConfig host;
    /**
     * LocalMedia entries in display order, not counting the camera tile.
     */
    public ArrayList items;

    public GridMediaAdapter(Context context, PictureConfig config) {
        this.items = new ArrayList();
        this.host = config;
    }

    @Override  // androidx.recyclerview.widget.w0_2
    public final int a() {
        // Example: 5 items with the camera shown gives 6 positions.
        return this.showCamera ? this.items.size() + 1 : this.items.size();
    }

    @Override  // androidx.recyclerview.widget.w0_2
    public final int c(int position) {
        if(this.showCamera && position == 0) {
            return 1;
        }
        if(this.showCamera) {
            // Shift back to an index into items, so adapter position 3 reads items.get(2).
            --position;
        }
        String mimeType = ((LocalMedia)this.items.get(position)).X;
        if(MediaTypeUtils.isVideo(mimeType)) {
            return 3;
        }
        return MediaTypeUtils.isAudio(mimeType) ? 4 : 2;
    }

    @Override  // androidx.recyclerview.widget.w0_2
    public final void g(y1_2 viewHolder, int position) {
        GridMediaViewHolder gridViewHolder = (GridMediaViewHolder)viewHolder;
        // The camera tile only gets a click listener; no item is bound to it.
        if(this.c(position) == 1) {
            gridViewHolder.a.setOnClickListener(new androidx.appcompat.app.c_2(4, this));
            return;
        }
        if(this.showCamera) {
            --position;
        }
        LocalMedia media = (LocalMedia)this.items.get(position);
        // The holder receives the items index, not the adapter position.
        gridViewHolder.bind(media, position);
        gridViewHolder.listener = this.listener;
    }

    @Override  // androidx.recyclerview.widget.w0_2
    public final y1_2 h(ViewGroup viewGroup, int viewType) {
        int layout = viewType == 1 ? R.layout.ps_item_grid_camera : (viewType == 3 ? R.layout.ps_item_grid_video : (viewType == 4 ? R.layout.ps_item_grid_audio : R.layout.ps_item_grid_image));
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        if(viewType == 1) {
            GridMediaViewHolder cameraViewHolder = new CameraGridViewHolder(view);
            TextView cameraText = (TextView)view.findViewById(R.id.tvCamera);
            cameraViewHolder.config = Environment2.getInstance().getConfig();
            // When BackClickListener.isEnabled() is true, the camera label is cleared and the mode
            // check below is skipped.
            if(BackClickListener.isEnabled()) {
                cameraText.setText(null);
                return cameraViewHolder;
            }
            // Config mode 3 replaces the label with the ps_tape string; other modes keep the
            // layout's own text.
            if(cameraViewHolder.config.mode == 3) {
                cameraText.setText(view.getContext().getString(R.string.ps_tape));
            }
            return cameraViewHolder;
        }
        if(viewType == 3) {
            // Video and audio use one holder class, told apart by the last argument: 1 for video,
            // 0 for audio.
            return new TypedMediaViewHolder(view, this.host, 1);
        }
        return viewType == 4 ? new TypedMediaViewHolder(view, this.host, 0) : new ImageGridViewHolder(view, this.host);
    }
}

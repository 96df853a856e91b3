/*
 * Serves two lists, chosen by the type fixed at construction. Type 0 shows album folders with
 * name, count, selection tag and current-folder highlight. Type 1 shows media previews: c() picks
 * image, video or audio view types, h() creates a preview holder with the matching layout, and g()
 * binds the media and records the holder by position. j() and k() forward attach and detach events
 * to that holder, and releaseHolders() later releases every recorded one. The fields host and
 * holders change meaning with the type, so each method casts them according to the type.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.w0_2;
import androidx.recyclerview.widget.y1_2;

import app.picker.FolderClickListener;
import app.picker.PreviewListener;

import app.bluetooth2.MediaTypeUtils;

import com.telrizo.control.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import holder.MediaPreviewViewHolder;

import config.PictureConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

// Type 0 lists album folders; any other type shows media previews.
public final class PictureAdapter extends w0_2 {
    /**
     * Fixed at construction; 0 selects folder behaviour and 1 selects preview behaviour.
     */
    public final int type;
    /**
     * For type 1, a map from adapter position to the preview holder last bound there; stays null
     * for other types.
     */
    public Object holders;
    /**
     * A PictureConfig for type 0; for type 1 the constructor leaves it null, and g() casts it to
     * PreviewListener for every holder it binds.
     */
    public Object host;
    /**
     * LocalMediaFolder entries for type 0, LocalMedia entries for type 1.
     */
    public List items;

    public PictureAdapter(PictureConfig config, int type) {
        super();
        this.type = type;
        // Type 1 returns early after creating the map, so config is never stored in host for that
        // type.
        switch(type) {
            case 1: {
                this.holders = new LinkedHashMap();
                return;
            }
            default: {
                break;
            }
        }
        this.host = config;
    }

    @Override  // androidx.recyclerview.widget.w0_2
    public final int a() {
        switch(this.type) {
            case 0: {
                // Type 0 expects items to be a non-null ArrayList; other types count a null list
                // as empty.
                return ((ArrayList)this.items).size();
            }
            default: {
                List list = this.items;
                return list == null ? 0 : list.size();
            }
        }
    }

    @Override  // androidx.recyclerview.widget.w0_2
    public int c(int position) {
        switch(this.type) {
            case 1: {
                // Preview view types are 2 for video, 3 for audio and 1 for anything else,
                // matching the layouts chosen in h().
                return MediaTypeUtils.isVideo(((LocalMedia)this.items.get(position)).X) ? 2 : (MediaTypeUtils.isAudio(((LocalMedia)this.items.get(position)).X) ? 3 : 1);
            }
            default: {
                return super.c(position);
            }
        }
    }

    @Override  // androidx.recyclerview.widget.w0_2
    public final void g(y1_2 viewHolder, int position) {
        switch(this.type) {
            case 0: {
                FolderViewHolder folderViewHolder = (FolderViewHolder)viewHolder;
                PictureConfig config = (PictureConfig)this.host;
                LocalMediaFolder folder = (LocalMediaFolder)((ArrayList)this.items).get(position);
                String name = folder.c();
                int count = folder.e;
                // 0 and 4 are View.VISIBLE and View.INVISIBLE, so a hidden tag still keeps its
                // space in the row.
                folderViewHolder.selectTag.setVisibility(folder.f ? 0 : 4);
                LocalMediaFolder currentFolder = config.currentFolder;
                // The row is marked selected when its a field equals that of config.currentFolder;
                // with no current folder, no row is selected.
                folderViewHolder.a.setSelected(currentFolder != null && folder.a == currentFolder.a);
                // Audio folders get a placeholder; other folders have firstImage cleared here.
                if(MediaTypeUtils.isAudio(folder.d)) {
                    folderViewHolder.firstImage.setImageResource(R.drawable.ps_audio_placeholder);
                } else {
                    folderViewHolder.firstImage.setImageDrawable(null);
                }
                Context context = folderViewHolder.a.getContext();
                folderViewHolder.folderName.setText(context.getString(R.string.ps_camera_roll_num, new Object[]{name, count}));
                // Each row gets its own listener, which carries this adapter, the row position and
                // the folder.
                folderViewHolder.a.setOnClickListener(new FolderClickListener(this, position, folder));
                return;
            }
            default: {
                MediaPreviewViewHolder previewHolder = (MediaPreviewViewHolder)viewHolder;
                previewHolder.previewListener = (PreviewListener)this.host;
                // Positions greater than items.size() pass null media to bind.
                LocalMedia media = position > this.items.size() ? null : ((LocalMedia)this.items.get(position));
                ((LinkedHashMap)this.holders).put(position, previewHolder);
                previewHolder.bind(media, position);
                return;
            }
        }
    }

    @Override  // androidx.recyclerview.widget.w0_2
    public final y1_2 h(ViewGroup viewGroup, int viewType) {
        switch(this.type) {
            case 0: {
                viewGroup.getContext();
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ps_album_folder_item, viewGroup, false);
                FolderViewHolder folderViewHolder = new FolderViewHolder(view);
                // The three views are looked up once here so that g() can set them without
                // searching the layout again.
                folderViewHolder.firstImage = (ImageView)view.findViewById(R.id.first_image);
                folderViewHolder.folderName = (TextView)view.findViewById(R.id.tv_folder_name);
                folderViewHolder.selectTag = (TextView)view.findViewById(R.id.tv_select_tag);
                return folderViewHolder;
            }
            default: {
                if(viewType == 2) {
                    viewGroup.getContext();
                    return MediaPreviewViewHolder.create(viewGroup, viewType, R.layout.ps_preview_video);
                }
                if(viewType == 3) {
                    viewGroup.getContext();
                    return MediaPreviewViewHolder.create(viewGroup, viewType, R.layout.ps_preview_audio);
                }
                viewGroup.getContext();
                return MediaPreviewViewHolder.create(viewGroup, viewType, R.layout.ps_preview_image);
            }
        }
    }

    @Override  // androidx.recyclerview.widget.w0_2
    public void j(y1_2 viewHolder) {
        switch(this.type) {
            case 0: {
                return;
            }
            // Attachment is forwarded only for type 1; other types do nothing.
            case 1: {
                ((MediaPreviewViewHolder)viewHolder).onAttached();
            }
        }
    }

    @Override  // androidx.recyclerview.widget.w0_2
    public void k(y1_2 viewHolder) {
        switch(this.type) {
            case 0: {
                return;
            }
            // Mirror of j(): detachment is forwarded only for type 1.
            case 1: {
                ((MediaPreviewViewHolder)viewHolder).onDetached();
            }
        }
    }

    public void releaseHolders() {
        LinkedHashMap map = (LinkedHashMap)this.holders;
        // Releases each recorded holder in map order and skips null values; the map itself is not
        // cleared.
        for(Object key: map.keySet()) {
            MediaPreviewViewHolder previewHolder = (MediaPreviewViewHolder)map.get(((Integer)key));
            if(previewHolder != null) {
                previewHolder.release();
            }
        }
    }

    public ArrayList getItems() {
        ArrayList list = (ArrayList)this.items;
        // When items is null, a new empty list is returned but not stored, so adding to it does
        // not change the adapter.
        return list == null ? new ArrayList() : list;
    }

    public MediaPreviewViewHolder getHolder(int position) {
        // Returns null for a position that has not been bound yet.
        return (MediaPreviewViewHolder)((LinkedHashMap)this.holders).get(position);
    }
}

/*
 * Opens a full-screen image browser for a chat item that holds a local image file. It reads the
 * adapter's host at click time and stops without action when host is null, the item's type is not
 * 1, or the file path is blank. Otherwise it builds a file Uri and starts ImageBrowseActivity from
 * the host's activity, passing that Uri under the "uri" extra.
 */
package app.list.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.ui.AIDrawItemListener;
import com.selviro.ai.ui.ImageBrowseActivity;

import app.util.TextUtils2;

import java.io.File;

public final class AiImageClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch; variant 0 and every other value run the same checks and start the
     * same activity.
     */
    public final int variant;
    /**
     * Kept so that host is looked up on each click instead of being captured when the row is
     * bound.
     */
    public final AiChatAdapter adapter;
    public final AIChatListItem item;

    public AiImageClickListener(final AiChatAdapter adapter, final AIChatListItem item, final int variant) {
        this.variant = variant;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        switch (variant) {
            default: {
                final AIDrawItemListener host = this.adapter.host;
                if (host != null) {
                    final AIChatListItem item = this.item;
                    // Only type 1 items lead to the image browser; items of any other type fall
                    // through without action.
                    if (item.getType() == 1) {
                        final String getFilePath = item.getFilePath();
                        if (!TextUtils2.isBlank(getFilePath)) {
                            final Uri fromFile = Uri.fromFile(new File(getFilePath));
                            final Intent intent = new Intent(host.activity, ImageBrowseActivity.class);
                            // ImageBrowseActivity has to read the Uri under this same key.
                            intent.putExtra("uri", fromFile);
                            host.activity.startActivity(intent);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 0: {
                final AIDrawItemListener host2 = this.adapter.host;
                if (host2 != null) {
                    final AIChatListItem item2 = this.item;
                    if (item2.getType() == 1) {
                        final String getFilePath2 = item2.getFilePath();
                        if (!TextUtils2.isBlank(getFilePath2)) {
                            final Uri fromFile2 = Uri.fromFile(new File(getFilePath2));
                            final Intent intent2 = new Intent(host2.activity, ImageBrowseActivity.class);
                            intent2.putExtra("uri", fromFile2);
                            host2.activity.startActivity(intent2);
                        }
                    }
                }
            }
        }
    }
}

/*
 * Handles clicks on one item of the image understanding chat list, and the type chooses the
 * action. Type 0 starts speech playback for the item's sid. Every other type opens the item's
 * image file in ImageBrowseActivity. Each branch first reads the adapter's owner and does nothing
 * while it is null.
 */
package app.list.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import chat.ChatListAdapter;

import com.selviro.ai.data.AIChatImageUnderstandingListItem;
import com.selviro.ai.ui.AIImageHolder;
import com.selviro.ai.ui.AIImageUnderstandingActivity;
import com.selviro.ai.ui.ImageBrowseActivity;

import app.camera2.ActionRunnable;

import app.log.Logger2;

import app.util.TextUtils2;

import java.io.File;

public final class ImageUnderstandingClickListener implements View.OnClickListener {

    public final int type;
    public final ChatListAdapter adapter;
    public final AIChatImageUnderstandingListItem item;

    public ImageUnderstandingClickListener(ChatListAdapter adapter, AIChatImageUnderstandingListItem item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {

        switch (type) {
            case 0: {
                final AIImageHolder owner = adapter.owner;
                if (owner != null) {
                    final AIImageUnderstandingActivity activity = owner.activity;
                    String sId = item.getSid();
                    // Speech recognition UI and the dispatcher are stopped first, so both are
                    // halted before stopPlay receives an ActionRunnable that carries this item's
                    // sid.
                    Logger2.info(activity.tag, "startPlayTTS--->开始语音播报" + sId);
                    activity.stopASRUI();
                    activity.viewModel.dispatcher.stop();
                    activity.viewModel.stopPlay(new ActionRunnable(activity.viewModel, 23, sId));
                }
                break;
            }
            case 1: {
                final AIImageHolder owner = adapter.owner;
                if (owner != null) {
                    // Only an item of type 1 with a non-blank file path opens the browser. Any
                    // other item, and any blank path, leaves the click without effect.
                    if (item.getType() == 1) {
                        String filePath = item.getFilePath();
                        if (!TextUtils2.isBlank(filePath)) {
                            // The path is turned into a file Uri and passed under the extra key
                            // "uri".
                            Uri uri = Uri.fromFile(new File(filePath));
                            Intent intent = new Intent(owner.activity, ImageBrowseActivity.class);
                            intent.putExtra("uri", uri);
                            owner.activity.startActivity(intent);
                        }
                    }
                }
                break;
            }
            default: {
                final AIImageHolder owner = adapter.owner;
                if (owner != null) {
                    // Same steps as the type 1 branch: only a type 1 item with a non-blank file
                    // path opens the browser.
                    if (item.getType() == 1) {
                        String filePath = item.getFilePath();
                        if (!TextUtils2.isBlank(filePath)) {
                            Uri uri = Uri.fromFile(new File(filePath));
                            Intent intent = new Intent(owner.activity, ImageBrowseActivity.class);
                            intent.putExtra("uri", uri);
                            owner.activity.startActivity(intent);
                        }
                    }
                }
                break;
            }
        }
    }

}

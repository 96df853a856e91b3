/*
 * Handles long presses on rows of three list adapters, and the type passed in chooses the
 * behaviour. Type 0 asks the user to confirm deleting a call translation record. Type 1 asks the
 * AI chat host to save the item's image. Any other type asks the user to confirm deleting an audio
 * record. The adapter and item are stored untyped and cast in onLongClick, so the caller must pair
 * each type with the matching adapter and item classes, or the cast throws ClassCastException.
 */
package app.list.adapter;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import com.selviro.ai.R;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.AudioRecordListItem;
import com.selviro.ai.data.CallTransInfoListItem;
import com.selviro.ai.ui.CallTransDeleteCallback;
import com.selviro.ai.ui.CallTransInfoListActivity;
import com.selviro.ai.ui.CallTransInfoListHolder;
import com.selviro.ai.ui.AIDrawItemListener;
import com.selviro.ai.ui.RecordDeleteConfirmListener;
import com.selviro.ai.ui.RecordListActivity;
import com.selviro.ai.ui.RecordListRef;

public final class CallTransLongClickListener implements View.OnLongClickListener {

    /**
     * Selects the branch in onLongClick: 0, 1, or any other value.
     */
    public final int type;
    public final ListAdapter<?, ?> adapter;
    public final Object item;

    public CallTransLongClickListener(ListAdapter<?, ?> adapter, Object item, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (type) {
            case 0: {
                CallTransRecordAdapter adapter = (CallTransRecordAdapter) this.adapter;
                CallTransInfoListItem item = (CallTransInfoListItem) this.item;
                CallTransInfoListHolder owner = adapter.owner;
                // When no owner is attached to the adapter there is nothing to act on. Returning
                // false leaves the press unconsumed, so normal handling goes on.
                if (owner == null) {
                    return false;
                }
                CallTransInfoListActivity callTransInfoListActivity = owner.callTransListActivity;
                // The shared dialog is filled and shown only when it is not already added, so a
                // second long press while it is open does not show it twice. The press still
                // counts as handled.
                if (!callTransInfoListActivity.commonDialog.isAdded()) {
                    callTransInfoListActivity.commonDialog.title = (callTransInfoListActivity.getString(R.string.ysai_tip));
                    callTransInfoListActivity.commonDialog.showCancel = (true);
                    callTransInfoListActivity.commonDialog.message = (callTransInfoListActivity.getString(R.string.ysai_delete_confirm_tip));
                    // The callback carries this row's item, so confirming acts on the record that
                    // was pressed.
                    callTransInfoListActivity.commonDialog.listener = new CallTransDeleteCallback(callTransInfoListActivity, item);
                    callTransInfoListActivity.commonDialog.show(callTransInfoListActivity.getSupportFragmentManager(), callTransInfoListActivity.tag);
                }
                return true;
            }
            case 1: {
                AiChatAdapter adapter = (AiChatAdapter) this.adapter;
                AIChatListItem item = (AIChatListItem) this.item;
                final AIDrawItemListener activity = adapter.host;
                if (activity == null) {
                    return false;
                }
                // Saving is left to the host, which receives the whole chat item. Returning true
                // consumes the press.
                activity.saveImage(item);
                return true;
            }
            default: {
                AudioRecordAdapter adapter = (AudioRecordAdapter) this.adapter;
                AudioRecordListItem item = (AudioRecordListItem) this.item;
                final RecordListRef ref = adapter.owner;
                if (ref == null) {
                    return false;
                }
                final RecordListActivity activity = ref.activity;
                // Same guard as in type 0: an already-added dialog is not shown again.
                if (!activity.commonDialog.isAdded()) {
                    activity.commonDialog.title = activity.getString(R.string.ysai_tip);
                    activity.commonDialog.showCancel = true;
                    activity.commonDialog.message = activity.getString(R.string.ysai_delete_confirm_tip);
                    activity.commonDialog.listener = new RecordDeleteConfirmListener(activity, item);
                    activity.commonDialog.show(activity.getSupportFragmentManager(), activity.tag);
                }
                return true;
            }
        }
    }

}

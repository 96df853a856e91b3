/*
 * Handles clicks on a card record row. Variant 0 opens CardRecordSummaryActivity for the item's
 * id, and any other variant raises the list activity's shared confirmation dialog before deletion.
 * Both branches go through the adapter's host, so nothing happens until host is set.
 */
package app.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selviro.ai.R;
import com.selviro.ai.data.CardRecordListItem;
import com.selviro.ai.ui.CardRecordDeleteAction;
import com.selviro.ai.ui.CardRecordListActivity;
import com.selviro.ai.ui.CardRecordListActivityRef;
import com.selviro.ai.ui.CardRecordSummaryActivity;

import app.voice.dialog.CommonDialogFragment;

public final class CardRecordClickListener implements View.OnClickListener {
    public final int variant;
    public final CardRecordAdapter adapter;
    public final CardRecordListItem item;

    public CardRecordClickListener(final CardRecordAdapter adapter, final CardRecordListItem item, final int variant) {
        this.variant = variant;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        final int variant = this.variant;
        final CardRecordListItem item = this.item;
        final CardRecordAdapter adapter = this.adapter;
        switch (variant) {
            case 0: {
                // The summary activity is started from the list activity, and the record id is
                // passed as a long extra under "id".
                final CardRecordListActivityRef host = adapter.host;
                if (host != null) {
                    final Context context = host.cardListActivity;
                    final long id = item.getId();
                    final int flag = CardRecordSummaryActivity.TAB_NONE;
                    final Intent intent = new Intent(context, CardRecordSummaryActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
                return;
            }
            default: {
                final CardRecordListActivityRef host2 = adapter.host;
                if (host2 != null) {
                    final CardRecordListActivity activity = host2.cardListActivity;
                    // The isAdded check below is needed because one fragment instance cannot be
                    // shown twice; calling show again while it is attached throws an
                    // IllegalStateException.
                    final long id = item.getId();
                    // 删除确认框未显示时才弹出
                    if (!activity.dialog.isAdded()) {
                        // The dialog fragment is shared by all rows, so its title, message and
                        // listener are overwritten for the row clicked last before it is shown.
                        activity.dialog.title = activity.getString(R.string.ysai_tip);
                        activity.dialog.message = activity.getString(R.string.ysai_delete_confirm_tip);
                        final CommonDialogFragment dialog = activity.dialog;
                        // The confirm action is built with the list activity and this record's id,
                        // tying the dialog to the row that opened it.
                        dialog.listener = new CardRecordDeleteAction(activity, id);
                        dialog.show(activity.getSupportFragmentManager(), "CardRecordListActivity");
                    }
                }
                return;
            }
        }
    }
}

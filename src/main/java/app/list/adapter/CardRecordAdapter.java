/*
 * Lists card records, showing a title, the formatted add time, a tag and a delete icon.
 * onCreateViewHolder checks that every required child exists before building the binding.
 * onBindViewHolder fills the texts and attaches two CardRecordClickListener instances: variant 0
 * on the whole row opens the record's summary, and variant 1 on the delete icon asks for deletion.
 * Both listeners read the public host at click time and do nothing while it is null.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.ListAdapter;

import com.selviro.ai.R;
import com.selviro.ai.data.CardRecordListItem;
import com.selviro.ai.ui.CardRecordListActivityRef;

import viewutil.ViewFinder;
import app.ui.binding.CardRecordItemBinding;
import app.util.DateFormatUtil;
import app.util.TextUtils2;

public final class CardRecordAdapter extends ListAdapter<CardRecordListItem, InfoHolder> {
    /**
     * Gives the click listeners the list activity, which they use as a context and as the owner of
     * the delete dialog.
     */
    public CardRecordListActivityRef host;

    public CardRecordAdapter(@NonNull final AsyncDifferConfig<CardRecordListItem> asyncDifferConfig) {
        super(asyncDifferConfig);
    }

    @Override
    public void onBindViewHolder(@NonNull final InfoHolder infoHolder, final int n) {
        final CardRecordListItem list = this.getItem(n);
        final CardRecordItemBinding binding = infoHolder.binding;
        binding.titleText.setText(list.getTitle());
        final TextView dateTimeText = binding.dateTimeText;
        final TextView tagText = binding.tagText;
        // The add time is rendered with a 24-hour pattern down to seconds.
        dateTimeText.setText(DateFormatUtil.format(list.getAddTime(), "yyyy-MM-dd HH:mm:ss"));
        final String getTag = list.getTag();
        // A blank tag falls back to a fixed placeholder label, so the tag view never shows empty
        // text; both branches overwrite text left over from a recycled row.
        if (TextUtils2.isBlank(getTag)) {
            tagText.setText("\u65e0\u6807\u7b7e");
        }
        else {
            tagText.setText(getTag);
        }
        // Both listeners capture the same item; only the variant decides whether a click opens the
        // summary or the delete prompt.
        binding.root.setOnClickListener(new CardRecordClickListener(this, list, 0));
        binding.deleteIcon.setOnClickListener(new CardRecordClickListener(this, list, 1));
    }

    @NonNull
    @Override
    public InfoHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int n) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ai_item_card_record, viewGroup, false);
        // id follows the lookup in progress so the thrown message names the missing child;
        // iv_tag_icon has to exist but is not kept in the binding.
        int id = R.id.iv_delete;
        final ImageView deleteIcon = (ImageView) ViewFinder.findChildViewById(view, id);
        if (deleteIcon != null) {
            id = R.id.iv_tag_icon;
            if ((ImageView) ViewFinder.findChildViewById(view, id) != null) {
                id = R.id.tv_date_time;
                final TextView dateTimeText = (TextView) ViewFinder.findChildViewById(view, id);
                if (dateTimeText != null) {
                    id = R.id.tv_tag;
                    final TextView tagText = (TextView) ViewFinder.findChildViewById(view, id);
                    if (tagText != null) {
                        id = R.id.tv_title;
                        final TextView titleText = (TextView) ViewFinder.findChildViewById(view, id);
                        if (titleText != null) {
                            // The root must be a ConstraintLayout for this cast.
                            return new InfoHolder(new CardRecordItemBinding((ConstraintLayout) view, deleteIcon, dateTimeText, tagText, titleText));
                        }
                    }
                }
            }
        }
        // 找不到必需的子视图
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

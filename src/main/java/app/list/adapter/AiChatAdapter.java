/*
 * Shows chat items in a RecyclerView using two row layouts chosen per item: items whose role is 1
 * get an image-capable row, and all others get a plain text row. getItemViewType picks the type,
 * and onCreateViewHolder inflates the matching layout and checks its required child views.
 * onBindViewHolder then fills the row and attaches click handlers. Those handlers read the public
 * host field when the click happens, so host can be assigned after rows are bound; while it is
 * null, the image click handler does nothing.
 */
package app.list.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.ui.AIDrawItemListener;

import viewutil.ViewFinder;
import app.ui.binding.AiChatItemBinding;
import app.ui.binding.AiImageItemBinding;
import app.util.TextUtils2;

import java.io.File;

public final class AiChatAdapter extends ListAdapter<AIChatListItem, RecyclerView.ViewHolder> {
    /**
     * Receives row clicks; AiImageClickListener reads it at click time and uses its activity to
     * start the image viewer.
     */
    public AIDrawItemListener host;

    public AiChatAdapter(@NonNull final AsyncDifferConfig<AIChatListItem> asyncDifferConfig) {
        super(asyncDifferConfig);
    }

    @Override
    public int getItemViewType(final int n) {
        int n2;
        // Role 1 maps to type 2 (image row) and any other role, for example 0, maps to type 1
        // (text row); onCreateViewHolder and onBindViewHolder both branch on exactly these two
        // values.
        if (this.getItem(n).getRole() != 1) {
            n2 = 1;
        }
        else {
            n2 = 2;
        }
        return n2;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int n) {
        final int itemViewType = this.getItemViewType(n);
        final AIChatListItem list = this.getItem(n);
        final String msg = list.getMsg();
        // The cast below works only because onCreateViewHolder builds a ChatItemHHolder for type
        // 2.
        if (itemViewType == 2) {
            final AiImageItemBinding binding = ((ChatItemHHolder)viewHolder).binding;
            final String getFilePath = list.getFilePath();
            // With a blank file path the row shows the message text and removes the image view
            // from layout; otherwise the image is loaded from the local file and the text is
            // hidden. Both visibilities are set on every bind because recycled holders keep the
            // state of earlier items.
            if (TextUtils2.isBlank(getFilePath)) {
                binding.textView.setVisibility(View.VISIBLE);
                binding.imageView.setVisibility(View.GONE);
                binding.textView.setText(msg);
            }
            else {
                binding.textView.setVisibility(View.GONE);
                binding.imageView.setVisibility(View.VISIBLE);
                binding.imageView.setImageURI(Uri.fromFile(new File(getFilePath)));
            }
            // New listeners are created on each bind so they capture this row's item rather than
            // the item a recycled holder showed before.
            binding.root.setOnClickListener(new AiImageClickListener(this, list, 0));
            binding.root.setOnLongClickListener(new CallTransLongClickListener(this, list, 1));
        }
        else {
            final AiChatItemBinding binding2 = ((AiChatItemHolder)viewHolder).binding;
            binding2.sourceText.setText(msg);
            // Text rows reuse AiImageClickListener with variant 1; the listener still acts only on
            // items of type 1 that have a file path.
            binding2.root.setOnClickListener(new AiImageClickListener(this, list, 1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int n) {
        if (n == 2) {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ai_chat_image_b, viewGroup, false);
            // id always holds the ID being looked up, so when a lookup fails the exception below
            // names the missing view. iv_role is only checked for presence and is not kept in the
            // binding.
            int id = R.id.iv_role;
            if ((ImageView) ViewFinder.findChildViewById(view, id) != null) {
                id = R.id.iv_src;
                final ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.tv_src;
                    final TextView textView = (TextView) ViewFinder.findChildViewById(view, id);
                    if (textView != null) {
                        // The inflated root is cast to ConstraintLayout, so the layout's root must
                        // be one.
                        return new ChatItemHHolder(new AiImageItemBinding((ConstraintLayout) view, imageView, textView));
                    }
                }
            }
            // 找不到必需的子视图
            final String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new AiChatItemHolder(AiChatItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup));
    }
}

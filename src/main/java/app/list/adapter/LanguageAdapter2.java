/*
 * Binds LanguageListItem rows that show an area image, the language name and a selected mark, with
 * the selected row's name drawn in the primary colour. The caller supplies the diff rules. Row
 * clicks pass the item and this adapter to a click listener object. Rows come from one layout
 * whose three child views must all exist.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.data.LanguageListItem;

import app.bridge3.ActionDispatcher;

import app.ui.binding.LangItemBinding;

import ui.listener.ActionClickListener;

import viewutil.ViewFinder;

public final class LanguageAdapter2 extends ListAdapter {
    public ActionDispatcher listener;

    /**
     * Any ItemCallback may be passed. Its rules decide which rows are rebound when a new list is
     * submitted.
     */
    public LanguageAdapter2(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageListItem item = (LanguageListItem) getItem(position);
        LangItemBinding binding = ((LangItemHolder) holder).binding;
        binding.area.setImageResource(item.getAreaImageResId());
        Context context = binding.language.getContext();
        TextView textView = binding.language;
        // The name is set from a string resource id rather than from raw text.
        textView.setText(item.getLangNameResId());
        // Colour is chosen from the selection flag on each bind. Both the previously selected row
        // and the newly selected row must be rebound for the highlight to move.
        textView.setTextColor(context.getColor(item.getIsSelect() ? R.color.ai_primary_color : R.color.ai_text_color));
        // INVISIBLE keeps the icon's space so rows don't shift when selection
        // moves.
        binding.selected.setVisibility(item.getIsSelect() ? View.VISIBLE : View.INVISIBLE);
        // A new listener is created on each bind so a click always reports the item the row
        // currently shows, together with action code 11.
        binding.root.setOnClickListener(new ActionClickListener(this, 11, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ai_item_lang, viewGroup, false);
        // id tracks the lookup in progress, so the exception names the first child view that is
        // missing.
        int id = R.id.iv_area;
        ImageView imageView = (ImageView) ViewFinder.findView(view, id);
        if (imageView != null) {
            id = R.id.iv_selected;
            ImageView imageView2 = (ImageView) ViewFinder.findView(view, id);
            if (imageView2 != null) {
                id = R.id.tv_language;
                TextView textView = (TextView) ViewFinder.findView(view, id);
                if (textView != null) {
                    return new LangItemHolder(new LangItemBinding((LinearLayout) view, imageView, imageView2, textView));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

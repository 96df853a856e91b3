/*
 * Lists selectable languages. Each row shows an area image and a language name, the name coloured
 * by whether the item is selected, and a click anywhere on the row goes to an ActionClickListener
 * built with this adapter, code 14 and the item. onCreateViewHolder builds the row binding by hand
 * from item_language and wraps it in an ImageUnderstandingHolder, which onBindViewHolder casts
 * back.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.R;
import com.selviro.ai.data.LanguageListItem;

import viewutil.ViewFinder;
import app.ui.binding.LanguageItemBinding;

import popup.PopupHolder;

import ui.listener.ActionClickListener;

public final class LanguageAdapter extends ListAdapter<LanguageListItem, RecyclerView.ViewHolder> {
    public PopupHolder listener;

    public LanguageAdapter() {
        super(new ItemDiffCallback(17));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        LanguageListItem item = getItem(i);
        LanguageItemBinding binding = ((ImageUnderstandingHolder) vh).binding;
        binding.areaImage.setImageResource(item.getAreaImageResId());

        Context context = binding.languageText.getContext();
        TextView languageText = binding.languageText;
        languageText.setText(item.getLangNameResId());

        // Example: getIsSelect() true gives ai_primary_color and false gives ai_text_color; the
        // colour is resolved through the row's own context.
        int colorId = item.getIsSelect() ? R.color.ai_primary_color : R.color.ai_text_color;
        languageText.setTextColor(context.getColor(colorId));

        ActionClickListener listener = new ActionClickListener(this, 14, item);
        binding.root.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language, viewGroup, false);
        int id = R.id.iv_area;
        ImageView ivArea = ViewFinder.findView(inflate, id);
        // The lookups run in order and id keeps the last one tried, so a failure names the missing
        // view: if iv_area exists but tv_language does not, the message names tv_language.
        if (ivArea != null) {
            id = R.id.tv_language;
            TextView tvLanguage = ViewFinder.findView(inflate, id);
            if (tvLanguage != null) {
                LanguageItemBinding binding = new LanguageItemBinding((LinearLayout) inflate, ivArea, tvLanguage);
                return new ImageUnderstandingHolder(binding);
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Lists encoding options, each row with a title and a selected or unselected check image. The list
 * is kept as given. A tap hands the row's position and item to the listener, then rebinds that row
 * so any selection change the listener made is drawn.
 */
package com.telrizo.controlmoduel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.bta30.bean.Encoding;

import java.util.List;

public class EncodingAdapter extends RecyclerView.Adapter<EncodingAdapter.EncodingViewHolder> {
    private final List<Encoding> mList;
    private final OnItemClickedListener mListener;

    public EncodingAdapter(List<Encoding> list, OnItemClickedListener listener) {
        this.mList = list;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public EncodingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EncodingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_encoding, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EncodingViewHolder holder, int position) {
        holder.tv_setting_title.setText(getTitle(position));
        // The image is chosen from the item's own selected flag on every bind; the adapter keeps
        // no selection state of its own.
        holder.iv_checkbox.setBackgroundResource(isSelected(position) ? R.drawable.btn_list_selet_p : R.drawable.btn_list_selet_n);
        holder.itemView.setOnClickListener(view -> {
            // Without a listener a tap does nothing, not even a redraw.
            if (mListener != null) {
                mListener.onClick(holder.getAdapterPosition(), mList.get(holder.getAdapterPosition()));
                // Only the tapped row is refreshed. If the listener also clears another item's
                // flag, that row keeps its old image until it is rebound.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList != null ? mList.size() : 0;
    }

    private String getTitle(int position) {
        return mList.get(position).getTitle();
    }

    private boolean isSelected(int position) {
        return mList.get(position).isSelected();
    }

    static class EncodingViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_checkbox;
        TextView tv_setting_title;

        public EncodingViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iv_checkbox = itemView.findViewById(R.id.iv_checkbox);
            this.tv_setting_title = itemView.findViewById(R.id.tv_setting_title);
        }
    }

    public interface OnItemClickedListener {
        void onClick(int position, Encoding encoding);
    }
}

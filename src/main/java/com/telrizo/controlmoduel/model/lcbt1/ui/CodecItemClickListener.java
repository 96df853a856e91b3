package com.telrizo.controlmoduel.model.lcbt1.ui;

import android.view.View;

import bean.CodecItem;

/**
 * Tapping a codec row toggles it and its bit in the codec mask (AAC bit 1, APTX bit 3,
 * APTX-LL bit 4, in row order); the mask goes back to the LC-BT1 screen on finish.
 */
final class CodecItemClickListener implements View.OnClickListener {
    private static final int[] BITS = {1, 3, 4};
    private final Lcbt1EncodingActivity.CodecAdapter adapter;
    private final Lcbt1EncodingActivity.CodecAdapter.CodecViewHolder holder;

    CodecItemClickListener(Lcbt1EncodingActivity.CodecAdapter adapter, Lcbt1EncodingActivity.CodecAdapter.CodecViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Lcbt1EncodingActivity activity = (Lcbt1EncodingActivity) v.getContext();
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= BITS.length) return;
        CodecItem item = activity.codecs.get(position);
        item.checked = !item.checked;
        activity.codecFlags = item.checked ? activity.codecFlags | (1 << BITS[position]) : activity.codecFlags & ~(1 << BITS[position]);
        activity.changed = true;
        adapter.notifyItemChanged(position);
    }
}

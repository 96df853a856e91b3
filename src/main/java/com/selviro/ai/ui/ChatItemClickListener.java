package com.selviro.ai.ui;

import com.selviro.ai.data.ChatListItem;

import app.list.adapter.ChatActionListener;
import app.log.CommonHolder;
import app.state.AudioStateHolder;
import app.state.TtsManager;

public final class ChatItemClickListener implements ChatActionListener {

    public final FreeTalkActivity activity;

    public ChatItemClickListener(FreeTalkActivity instance) {
        super();
        this.activity = instance;
    }

    @Override
    public final void dog(ChatListItem item) {
        onItemAction(item);
    }

    public final void onItemAction(ChatListItem item) {
        final FreeTalkSendTask runnable = new FreeTalkSendTask(this, item);
        TtsManager s = AudioStateHolder.routeState;
        // 正在播放时先停止，再延迟执行
        if (s.busy) {
            s.post(null);
            CommonHolder.instance.handler.postDelayed(runnable, 100L);
            return;
        }
        CommonHolder.instance.handler.post(runnable);
    }

    /**
     * Stops playback the same way the busy branch does before it sends.
     */
    @Override
    public final void onStop() {
        final TtsManager s = AudioStateHolder.routeState;
        s.post(null);
    }
}

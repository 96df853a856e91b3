/*
 * Scrolls the activity's list to the last message position; for a list of 5 messages the target is
 * position 4.
 */
package com.selviro.ai.ui;

import app.ui.binding.LottieListBinding;

import java.util.List;

/**
 * 通过Runnable延迟滚动到列表最后一条消息位置
 */
public final class ScrollToLastRunnable implements Runnable {
    public final AIChatCallActivity activity;

    /**
     * The list whose size picks the target position; an empty list gives position -1.
     */
    public final List messages;

    public ScrollToLastRunnable(AIChatCallActivity activity, List messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public final void run() {
        // 调用RecyclerView的scrollToPosition方法来将列表滚动到最后一条消息的位置
        activity.binding.list.scrollToPosition(messages.size() - 1);
    }
}

/*
 * An observer that passes each changed list to the activity's adapter. It then posts the
 * activity's timeoutTask on the conversation RecyclerView with a 100 ms delay, after the submit
 * call has returned.
 */
package com.selviro.ai.ui;

import java.util.List;

import androidx.lifecycle.Observer;

public final class ListChangedObserver implements Observer {
    public final AIImageUnderstandingActivity activity;
    public ListChangedObserver(AIImageUnderstandingActivity activity) {

        this.activity = activity;
    }
    @Override
    public void onChanged(Object value) {
        final List list = ((List) value);
        activity.adapter.submitList(list);
        activity.binding.rvConv.postDelayed(activity.timeoutTask, 100L);
    }
}

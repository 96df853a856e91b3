/*
 * Forwards model output into a CallTransSummaryViewModel by the type given at construction. Type 0
 * posts a StateInfo to stateInfo, and any other type posts a copy of a List to listData. Because
 * of the copy, later changes to the source list do not alter what was posted.
 */
package app.viewmodel;

import com.selviro.ai.data.StateInfo;

import java.util.ArrayList;
import java.util.List;

public final class SummaryStateCallback {
    public final CallTransSummaryViewModel viewModel;
    public final int type;

    public SummaryStateCallback(CallTransSummaryViewModel callTransSummaryViewModel, int i) {
        this.type = i;
        this.viewModel = callTransSummaryViewModel;
    }

    public final void dispatch(Object obj) {
        switch (this.type) {
            case 0: {
                CallTransSummaryViewModel callTransSummaryViewModel = this.viewModel;
                StateInfo stateInfo = (StateInfo) obj;
                callTransSummaryViewModel.stateInfo.postValue(stateInfo);
                return;
            }
            default: {
                CallTransSummaryViewModel callTransSummaryViewModel2 = this.viewModel;
                List list = (List) obj;
                callTransSummaryViewModel2.listData.postValue(new ArrayList(list));
                return;
            }
        }
    }
}

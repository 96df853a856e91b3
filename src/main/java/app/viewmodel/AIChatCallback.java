/*
 * Forwards a value into one of two LiveData fields of an AIChatViewModel, chosen by the type given
 * at construction: type 0 posts a String to replyText, and any other type posts a List to
 * chatItems.
 */
package app.viewmodel;

import java.util.List;

public final class AIChatCallback {
    public final AIChatViewModel viewModel;
    public final int type;

    public AIChatCallback(AIChatViewModel aIChatViewModel, int i) {
        this.type = i;
        this.viewModel = aIChatViewModel;
    }

    public final void dispatch(Object obj) {
        switch (this.type) {
            case 0: {
                String str = (String) obj;
                this.viewModel.replyText.postValue(str);
                return;
            }
            default: {
                List list = (List) obj;
                this.viewModel.chatItems.postValue(list);
                return;
            }
        }
    }
}

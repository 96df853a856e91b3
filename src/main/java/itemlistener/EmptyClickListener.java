package itemlistener;

import android.view.View;

/** Takes clicks on a row's label so they do nothing (the label only scrolls). */
public class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}

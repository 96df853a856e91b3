package action;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public ConfirmClickListener(Object a0, int a1, Object a2) {
    }
    @Override
    public void onClick(View v) {
    }
}

package click;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public CancelClickListener(Object a0, int a1) {
    }
    @Override
    public void onClick(View v) {
    }
}

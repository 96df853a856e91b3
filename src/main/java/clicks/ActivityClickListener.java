package clicks;

import android.view.View;

public class ActivityClickListener implements View.OnClickListener {
    public ActivityClickListener(Object a0, int a1) {
    }
    @Override
    public void onClick(View v) {
    }
}

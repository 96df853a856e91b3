package actions;

import android.view.View;

public class VersionClickListener implements View.OnClickListener {
    public VersionClickListener(Object a0, int a1, Object a2) {
    }
    @Override
    public void onClick(View v) {
    }
}

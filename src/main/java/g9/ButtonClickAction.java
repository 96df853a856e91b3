package g9;

import android.view.View;

public class ButtonClickAction implements View.OnClickListener {
    public ButtonClickAction(int a0, Object a1) {
    }
    @Override
    public void onClick(View v) {
    }
}

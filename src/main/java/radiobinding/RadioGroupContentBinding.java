package radiobinding;

import android.view.View;
import android.widget.RelativeLayout;

/** A titled group of choices: the group (radio group or grid) and its title. */
public class RadioGroupContentBinding {
    public final RelativeLayout root;
    public final View radioGroup;
    public final View titleText;
    public RadioGroupContentBinding(RelativeLayout root, View radioGroup, View titleText) {
        this.root = root;
        this.radioGroup = radioGroup;
        this.titleText = titleText;
    }
}

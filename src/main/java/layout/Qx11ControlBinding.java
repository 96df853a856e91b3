/*
 * Inflates the QX11 control layout and looks up each of its views by id once, keeping them in
 * final fields. The screen can then reach the title bar, EQ switch, tab bar and tab parts without
 * repeated lookups. Instances come only from inflate, so every lookup runs right after inflation.
 */
package layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;

/** The QX11 screen's views (activity_qx11_control): title bar, EQ switch and the four tabs. */
public final class Qx11ControlBinding {
    public final LinearLayout root;
    public final ImageButton backButton, headerButton;
    public final TextView titleText;
    public final CompoundButton eqSwitch;
    public final View hiddenView;
    public final LinearLayout tabBar, stateLayout, eqLayout, audioLayout, explainLayout, moreLayout;
    public final ImageButton stateIcon, eqIcon, audioIcon, explainIcon;
    public final TextView stateLabel, eqLabel, audioLabel, explainLabel;

    /**
     * Each lookup searches only root's subtree, so every field is set once here and refers to the
     * view present at inflation. An id that the layout lacks leaves its field null.
     */
    private Qx11ControlBinding(LinearLayout root) {
        this.root = root;
        backButton = root.findViewById(R.id.btn_back);
        headerButton = root.findViewById(R.id.ib_control);
        titleText = root.findViewById(R.id.tv_title);
        eqSwitch = root.findViewById(R.id.eq_switch);
        hiddenView = root.findViewById(R.id.hidden_view);
        tabBar = root.findViewById(R.id.ll_bottom);
        stateLayout = root.findViewById(R.id.ll_state);
        eqLayout = root.findViewById(R.id.ll_eq);
        audioLayout = root.findViewById(R.id.ll_audio);
        explainLayout = root.findViewById(R.id.ll_explain);
        moreLayout = root.findViewById(R.id.ll_more);
        stateIcon = root.findViewById(R.id.ib_state);
        eqIcon = root.findViewById(R.id.ib_eq);
        audioIcon = root.findViewById(R.id.ib_audio);
        explainIcon = root.findViewById(R.id.ib_explain);
        stateLabel = root.findViewById(R.id.tv_state);
        eqLabel = root.findViewById(R.id.tv_eq);
        audioLabel = root.findViewById(R.id.tv_audio);
        explainLabel = root.findViewById(R.id.tv_explain);
    }

    public static Qx11ControlBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's root unattached, so the
        // caller must add root to a window itself. The cast throws ClassCastException if the
        // layout's root is not a LinearLayout.
        return new Qx11ControlBinding((LinearLayout) inflater.inflate(R.layout.activity_qx11_control, null, false));
    }
}

/*
 * Wraps the inflated activity_bt11_usb layout and exposes each of its views as final fields. The
 * only way to build it is inflate: the private constructor looks every view up once by id. Chained
 * assignments give one view several field names, so any alias reads the same object. Where the
 * layout lacks an id, findViewById returns null, and every alias of that view is null too.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;

/**
 * View binding of activity_bt11_usb, the tabbed device screen (toolbar, fragment frame, bottom bar
 * with the state, EQ, audio and explain tabs). The screens name the same views differently, so
 * each view is bound under every name they use.
 */
public final class ActivityBt11UsbBinding {
    /**
     * root and rootView are the same LinearLayout, the layout's top view.
     */
    public final LinearLayout root, rootView;
    public final ImageButton btnBack, backButton;
    public final TextView tvTitle, titleText, titleView, tvToolbar;
    public final Switch eqSwitch, stateSwitch, switchEq, toggleSwitch, connectSwitch;
    public final ImageButton ibControl, helpButton, btnReset, btnFactoryReset;
    /**
     * btnLeft, extraButton, topBarExtra, btnOption and btnExtra each hold their own view, assigned
     * one by one below. The other names on this line are aliases of ib_control.
     */
    public final ImageButton btnLeft, extraButton, topBarExtra, controlButton, ibOption, btnOption, btnExtra, defaultActionView, ambientControls;
    public final ImageButton btnRight, moreButton, topBarStatus, upgradeButton, ibUpgrade, btnUpgrade, upgradeView;
    public final ImageButton btnMenu, settingButton, topBarMenu, settingsMenuButton, ibBtr15Option, settingsActionView, settingsControls;
    public final Button btnSave, saveButton;
    public final View hiddenView, optionalView;
    public final LinearLayout bottomBar, llBottom, llBottomBar, bottomLayout, tabBar, llTab, llTabBar;
    /**
     * A trap in the names: llSettings and generalTab are the ll_state view, settingsTab and
     * llBtr15Settings are ll_eq, llBass and bassTab are ll_audio, and llAmbient and ambientTab are
     * ll_explain.
     */
    public final LinearLayout settingsTab, llSettings, generalTab, llBtr15Settings, bassTab, llBass, ambientTab, llAmbient, llExtraTab;
    public final ImageButton ibExtraTab;
    public final LinearLayout llState, stateTab;
    public final LinearLayout llEq, eqTab, thirdTab, llThirdTab, extraTab;
    public final LinearLayout llAudio, audioTab, fourthTab, llFourthTab;
    public final LinearLayout llExplain, explainTab;
    public final ImageButton ibState, stateIcon;
    public final ImageButton ibEq, eqIcon, extraTabIcon;
    public final ImageButton ibAudio, audioIcon;
    public final ImageButton ibExplain, explainIcon;
    public final TextView tvState, stateLabel, stateText, tvBottomState;
    public final TextView tvEq, eqLabel, eqText, tvBottomEq;
    public final TextView tvAudio, audioLabel, audioText, tvBottomAudio;
    public final TextView tvExplain, explainLabel, explainText, tvBottomExplain;

    /**
     * Private, so inflate is the only entry point, and the root is always a LinearLayout.
     */
    private ActivityBt11UsbBinding(LinearLayout v) {
        root = rootView = v;
        btnBack = backButton = v.findViewById(R.id.btn_back);
        tvTitle = titleText = titleView = tvToolbar = v.findViewById(R.id.tv_title);
        // Five switch names for one eq_switch view. A listener set through any of them replaces
        // one set through another.
        eqSwitch = stateSwitch = switchEq = toggleSwitch = connectSwitch = v.findViewById(R.id.eq_switch);
        // the control button, under the names the new-style screens show and hide it by
        ibControl = helpButton = btnReset = btnFactoryReset = controlButton = ibOption = defaultActionView = ambientControls = v.findViewById(R.id.ib_control);
        // the other toolbar buttons, each its view (a screen shows its own)
        btnLeft = v.findViewById(R.id.btn_left);
        extraButton = v.findViewById(R.id.extra_button);
        topBarExtra = v.findViewById(R.id.top_bar_extra);
        btnOption = v.findViewById(R.id.btn_option);
        btnExtra = v.findViewById(R.id.btn_extra);
        btnRight = moreButton = topBarStatus = upgradeButton = ibUpgrade = btnUpgrade = upgradeView = v.findViewById(R.id.btn_right);
        btnMenu = settingButton = topBarMenu = settingsMenuButton = ibBtr15Option = settingsActionView = settingsControls = v.findViewById(R.id.btn_menu);
        btnSave = saveButton = v.findViewById(R.id.btn_save);
        hiddenView = optionalView = v.findViewById(R.id.hidden_view);
        bottomBar = llBottom = llBottomBar = bottomLayout = tabBar = llTab = llTabBar = v.findViewById(R.id.ll_bottom);
        // the four tabs, by the names the screens give their pages 0 to 3
        llState = stateTab = llSettings = generalTab = v.findViewById(R.id.ll_state);
        // Tab 1 under every name a screen uses for it, including the settings names, so a screen
        // that calls this page its settings tab still gets ll_eq.
        llEq = eqTab = thirdTab = llThirdTab = extraTab = llBtr15Settings = settingsTab = v.findViewById(R.id.ll_eq);
        llAudio = audioTab = fourthTab = llFourthTab = llBass = bassTab = v.findViewById(R.id.ll_audio);
        llExplain = explainTab = llAmbient = ambientTab = v.findViewById(R.id.ll_explain);
        // The ll_ambient view is reachable only as llExtraTab, not as llAmbient, which is
        // ll_explain.
        llExtraTab = v.findViewById(R.id.ll_ambient);
        ibExtraTab = v.findViewById(R.id.ib_extra_tab);
        ibState = stateIcon = v.findViewById(R.id.ib_state);
        ibEq = eqIcon = extraTabIcon = v.findViewById(R.id.ib_eq);
        ibAudio = audioIcon = v.findViewById(R.id.ib_audio);
        ibExplain = explainIcon = v.findViewById(R.id.ib_explain);
        tvState = stateLabel = stateText = tvBottomState = v.findViewById(R.id.tv_state);
        tvEq = eqLabel = eqText = tvBottomEq = v.findViewById(R.id.tv_eq);
        tvAudio = audioLabel = audioText = tvBottomAudio = v.findViewById(R.id.tv_audio);
        tvExplain = explainLabel = explainText = tvBottomExplain = v.findViewById(R.id.tv_explain);
    }

    public static ActivityBt11UsbBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the root comes back detached and the
        // caller attaches it, for example through setContentView. The cast throws if the layout's
        // root is not a LinearLayout.
        return new ActivityBt11UsbBinding((LinearLayout) inflater.inflate(R.layout.activity_bt11_usb, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}

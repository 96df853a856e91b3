/*
 * Holds the views of the BTR11 firmware update screen, handed in already found. The binding does
 * no lookups of its own, and getRoot returns the LinearLayout that the activity shows.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of activity_btr11 (the BTR11 firmware update screen). */
public final class ActivityBtr11Binding {
    /**
     * rootView is the top of the layout and the view the activity installs.
     */
    public final LinearLayout rootView;
    public final ImageButton btnBack, ibBackward;
    /**
     * Check, local and online update buttons; their click handling belongs to the screen.
     */
    public final Button btnCheckUpdate, btnLocalUpdate, btnUpdate;
    public final CardView cvUpdateInfo;
    public final LinearLayout llLocalChoose, llUpgrade;
    /**
     * rvChooseList is the list inside llLocalChoose from which a local file is picked.
     */
    public final RecyclerView rvChooseList;
    public final TextView tvBackward, tvCheckingUpdate, tvNewVersion, tvToolbar, tvUpgradeInfo, tvVersion;
    public final View v0;

    /**
     * Stores each argument as given, with no null checks. Whoever builds the binding must pass the
     * views in this exact order, since many of the parameters share a type and a swap would still
     * compile.
     */
    public ActivityBtr11Binding(LinearLayout rootView, ImageButton btnBack, Button btnCheckUpdate, Button btnLocalUpdate,
                                Button btnUpdate, CardView cvUpdateInfo, ImageButton ibBackward, LinearLayout llLocalChoose,
                                LinearLayout llUpgrade, RecyclerView rvChooseList, TextView tvBackward, TextView tvCheckingUpdate,
                                TextView tvNewVersion, TextView tvToolbar, TextView tvUpgradeInfo, TextView tvVersion, View v0) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCheckUpdate = btnCheckUpdate;
        this.btnLocalUpdate = btnLocalUpdate;
        this.btnUpdate = btnUpdate;
        this.cvUpdateInfo = cvUpdateInfo;
        this.ibBackward = ibBackward;
        this.llLocalChoose = llLocalChoose;
        this.llUpgrade = llUpgrade;
        this.rvChooseList = rvChooseList;
        this.tvBackward = tvBackward;
        this.tvCheckingUpdate = tvCheckingUpdate;
        this.tvNewVersion = tvNewVersion;
        this.tvToolbar = tvToolbar;
        this.tvUpgradeInfo = tvUpgradeInfo;
        this.tvVersion = tvVersion;
        this.v0 = v0;
    }

    /**
     * Returns the same object as rootView.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}

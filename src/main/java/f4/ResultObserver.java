/*
 * Watches for SP3 version results. Any non-null value makes the SP3 activity switch to a newly
 * made Btr15UpgradeFragment; null is ignored.
 */
package f4;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.sp3N.ui.activity.Sp3ActivityN;

import ub.Btr15UpgradeFragment;

/** An available SP3 upgrade (kind 9) opens the upgrade page. */
public class ResultObserver implements Observer<Object> {
    public final int kind;
    public final Sp3ActivityN activity;

    public ResultObserver(int kind, Sp3ActivityN activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object version) {
        // Each non-null value creates and opens a fresh page, so a repeated value opens it again.
        if (version != null) activity.switchFragment(new Btr15UpgradeFragment());
    }
}

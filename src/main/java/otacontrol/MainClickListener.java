/*
 * Handles clicks on the BTR11 update screen: kind 1 swaps the upgrade panel for the local file
 * chooser and starts an update check, while every other kind returns to the update list through
 * the activity.
 */
package otacontrol;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrizo.controlmoduel.model.btr11.ui.Btr11Activity;

/**
 * Clicks of the BTR11 update screen. Kind 0: back; 1: open the local file chooser; 2: leave the
 * chooser.
 */
public final class MainClickListener implements View.OnClickListener {
    public final Btr11Activity activity;
    public final int kind;

    public MainClickListener(Btr11Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            Btr11Activity a = activity;
            a.showingUpdateInfo = true;
            a.binding.llUpgrade.setVisibility(View.GONE);
            a.binding.llLocalChoose.setVisibility(View.VISIBLE);
            // The adapter and its layout manager are set on the list only the first time, so later
            // opens reuse the same adapter.
            if (a.binAdapter == null) {
                a.binAdapter = a.new BinAdapter();
                a.binding.rvChooseList.setLayoutManager(new LinearLayoutManager(a));
                a.binding.rvChooseList.setAdapter(a.binAdapter);
            }
            if (a.updateChecker == null) a.updateChecker = new updatecheck.UpdateChecker(a.updateListener);
            a.updateChecker.check(a, null, true);
        } else {
            // Kinds 0 and 2, and any other value, all end here.
            activity.backToUpdateList();
        }
    }
}

package dispatch;

import android.view.View;

import com.telrizo.controlmoduel.model.bt11usb.v_after_111.activity.Bt11Usb111Activity;

import bt11fragment.PeqDetailFragment;

/** Kind 19: the save button of the PEQ band editor stores it and returns to the PEQ page. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Bt11Usb111Activity activity;

    public IndexedClickListener(int kind, Bt11Usb111Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((PeqDetailFragment) activity.currentFragment).save();
        activity.onBackPressed();
    }
}

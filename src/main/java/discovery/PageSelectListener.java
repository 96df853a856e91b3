package discovery;

import androidx.viewpager2.widget.ViewPager2;

import com.telrizo.controlmoduel.ui.DiscoveryActivity;

/** Keeps DiscoveryActivity.tabMode on the page shown: 0 the Bluetooth models, 1 the devices. */
public final class PageSelectListener extends ViewPager2.OnPageChangeCallback {
    private final DiscoveryActivity activity;

    public PageSelectListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabMode = position;
    }
}

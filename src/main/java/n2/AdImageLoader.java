package n2;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import com.telrizo.control.AdActivity;
import com.telrizo.control.SplashActivity;

import t3.PreferenceHelper;

/**
 * Shows the stored ad image on the splash screen with the skip countdown, and counts one showing
 * off adTimes. Tapping the image opens the ad page (AdActivity, request 12865); skip goes home.
 */
public final class AdImageLoader implements Runnable {
    private final SplashActivity activity;
    private final byte[] imageBytes;
    private final PreferenceHelper helper;
    private final int adTimes;
    private final String adUrl;

    public AdImageLoader(SplashActivity activity, byte[] imageBytes, PreferenceHelper helper, int adTimes, String adUrl) {
        this.activity = activity;
        this.imageBytes = imageBytes;
        this.helper = helper;
        this.adTimes = adTimes;
        this.adUrl = adUrl;
    }

    @Override
    public void run() {
        activity.splashImage.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
        helper.putInt("adTimes", adTimes - 1);
        activity.skipButton.setVisibility(View.VISIBLE);
        activity.skipButton.setOnClickListener(v -> {
            activity.skipped = true;
            activity.countdownTimer.cancel();
            activity.goHome();
        });
        activity.splashImage.setOnClickListener(v -> {
            activity.skipped = true;
            activity.countdownTimer.cancel();
            activity.startActivityForResult(new Intent(activity, AdActivity.class).putExtra("url", adUrl), 12865);
        });
        activity.countdownTimer = activity.new CountdownTimer();
        activity.countdownTimer.start();
    }
}

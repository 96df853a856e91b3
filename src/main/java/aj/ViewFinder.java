package aj;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * Small shared checks: whether the splash ad is switched off (then the splash screen goes straight
 * home and the home screen fetches no ad config), and RxJava's check that a buffer size is
 * positive.
 */
public class ViewFinder {
    /** Switches the splash ad off; set it in a build or test that must run without the ad. */
    public static boolean adDisabled;

    public static boolean isSplashDisabled() {
        return adDisabled;
    }

    public static boolean shouldSkipAd() {
        return adDisabled;
    }

    public static int verifyPositive(int value, String paramName) {
        return ObjectHelper.verifyPositive(value, paramName);
    }
}

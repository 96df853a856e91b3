package manager;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open device screens in the order they registered (the last one is on top) and shows
 * short toasts on the application context. The show* methods are the names the screens call; they
 * all do the same.
 */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private static final List<Activity> activities = new ArrayList<>();
    private static Context context;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public static DeviceManager getToastHelper() {
        return INSTANCE;
    }

    public static DeviceManager getNotifier() {
        return INSTANCE;
    }

    public static DeviceManager getDefault() {
        return INSTANCE;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
        context = activity.getApplicationContext();
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The last registered screen still open, or null when none is. */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void register(Activity activity) {
        addActivity(activity);
    }

    public void unregister(Activity activity) {
        removeActivity(activity);
    }

    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    public void showToast(String text) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        if (context != null) showToast(context.getString(resId));
    }

    public void showToastRes(int resId) { showToast(resId); }

    public void showToastMessage(String text) { showToast(text); }

    public void showText(String text) { showToast(text); }

    public void showTextRes(int resId) { showToast(resId); }

    public void showMessage(String text) { showToast(text); }

    public void showMessage(int resId) { showToast(resId); }

    public void showMessageRes(int resId) { showToast(resId); }

    public void showNotification(String text) { showToast(text); }

    public void show(String text) { showToast(text); }

    public void show(int resId) { showToast(resId); }
}

package app.bluetooth2;

import android.content.Context;
import android.content.Intent;

/** Opens a screen of the AI module from any context. */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void start(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        // Android throws when an activity is started from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * An alias of start.
     */
    public static void open(Context context, Class<?> activity) {
        start(context, activity);
    }
}

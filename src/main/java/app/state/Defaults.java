package app.state;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public abstract class Defaults {
    /** The AI screens that are created and not yet destroyed (BaseActivity adds and removes them). */
    public static final List<Activity> activities = new ArrayList<>();
}

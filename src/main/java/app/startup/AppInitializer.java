/*
 * Discovers Initializer classes named in a metadata Bundle and runs each one once, with its
 * dependencies first. discoverAndInitialize collects matching classes into mDiscovered and then
 * calls doInitialize for each of them. doInitialize recurses through an instance's dependencies()
 * before calling create, and stores every result in mInitialized so that later requests get the
 * cached object back. A per-pass initializing set holds the classes still under construction, and
 * this is how cycles are caught. getInstance hands out one shared object, and its two collections
 * are plain unsynchronized fields reused across calls.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;


import com.telrizo.control.R;


import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Initializes components in an application.
 */
public final class AppInitializer {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile AppInitializer sInstance;
    public static final Object LOCK = new Object();
    /**
     * Holds the application context derived from the one passed in, and every create call receives
     * this context.
     */
    public final Context mContext;
    /**
     * Grows across discovery passes and is not cleared here, so a later pass walks earlier classes
     * again, though those return straight from the cache.
     */
    public final HashSet<Class<?>> mDiscovered;
    /**
     * A key being present means that component has finished; its value is whatever create
     * returned, possibly null.
     */
    public final HashMap<Class<?>, Object> mInitialized;

    public AppInitializer(Context context) {
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    /**
     * Returns an instance of {@code AppInitializer}.
     */
    public static AppInitializer getInstance(Context context) {
        // Checked again inside the lock because two threads can both see null. Only the first one
        // creates the instance, and the context of any later caller is ignored.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * A meta-data entry counts only when its value equals the androidx_startup string; its key is
     * taken as a class name. Classes that do not implement Initializer are ignored, and null
     * metadata does nothing.
     */
    public final void discoverAndInitialize(Bundle metadata) {
        String startupProvider = mContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                Set<String> keys = metadata.keySet();
                Iterator<String> keysIterator = keys.iterator();
                // One in-progress set is shared by every doInitialize call of this pass, including
                // the recursive ones.
                HashSet<Class<?>> initializing = new HashSet<>();
                while (keysIterator.hasNext()) {
                    String key = keysIterator.next();
                    // A missing or non-String value yields null, which never equals
                    // startupProvider, so that entry is skipped.
                    String value = metadata.getString(key, null);
                    if (startupProvider.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            mDiscovered.add(clazz);
                        }
                    }
                }
                // Runs only after all keys are scanned, so the order follows HashSet iteration,
                // not bundle order; dependencies are still handled first through recursion.
                for (Class<?> component : mDiscovered) {
                    doInitialize(component, initializing);
                }
            } catch (ClassNotFoundException exception) {
                // One class name that cannot be loaded aborts the whole pass, wrapped in StartupException.
                throw new StartupException(exception);
            }
        }
    }

    public final Object doInitialize(
            Class<?> component,
            HashSet<Class<?>> initializing) {

        boolean traceEnabled = Trace.isEnabled();
        try {
            if (traceEnabled) {
                // The section is named by the simple class name, so sections for nested
                // dependencies appear inside their dependent's section.
                String traceSectionName = component.getSimpleName();
                Trace.beginSection(traceSectionName);
            }

            // Example: A depends on B, and B depends on A. A enters the set, then B does, then B's
            // dependency A is found still in progress and this throws. The enclosing catch wraps
            // the error in StartupException.
            if (initializing.contains(component)) {
                String message = String.format(
                        "Cannot initialize %1$s. Cycle detected.", component.getName()
                );
                throw new IllegalStateException(message);
            }

            Object result;
            if (!mInitialized.containsKey(component)) {
                initializing.add(component);
                try {
                    // The class needs a no-argument constructor. Reflection failures, such as a
                    // missing or inaccessible constructor, are caught below.
                    @SuppressWarnings("unchecked")
                    Initializer<?> instance = (Initializer<?>) component.getDeclaredConstructor()
                            .newInstance();

                    List<Class<? extends Initializer<?>>> dependencies = instance.dependencies();
                    // Dependencies already in mInitialized are skipped. The others are created
                    // recursively, and their results are not used here because they land in the
                    // map.
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> clazz : dependencies) {
                            if (!mInitialized.containsKey(clazz)) {
                                doInitialize(clazz, initializing);
                            }
                        }
                    }
                    // Called only after every dependency has been created, so create can rely on
                    // them being ready.
                    result = instance.create(mContext);
                    initializing.remove(component);
                    mInitialized.put(component, result);
                } catch (Throwable throwable) { // NOSONAR
                    throw new StartupException(throwable);
                }
            } else {
                result = mInitialized.get(component);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}

package app.util;

import app.connectivity.PreferenceStore;

/**
 * Preference helpers of the summary polling: a per-record key is prefix + record id.
 */
public final class PrefUtil {
    /** Removes prefix + id (e.g. summary_task_id_12) from the store. */
    public static void removeKey(StringBuilder prefix, long id, PreferenceStore store) {
        store.remove(prefix.append(id).toString());
    }
}

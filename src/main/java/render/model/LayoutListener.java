/*
 * Callbacks for a result paired with a callback wrapper and for a change at an offset between two
 * snapshots.
 */
package render.model;

import java.util.ArrayList;

import app.player.watch.ResponseCallbackWrapper;

public interface LayoutListener {

    void onResult(Object obj, ResponseCallbackWrapper wrapper);

    void notifyChanged(
            Snapshot captured, int offset, ArrayList items, Snapshot existing);
}

// Stand-in for media3's MediaSourceEventListener.EventDispatcher (media3 is not in this build): hands load events to the listeners.
package source;

import java.io.IOException;

public interface MediaEventDispatcher {
    void loadStarted(LoadEventInfo info, int dataType, int trackType, Object trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeUs, long mediaEndTimeUs, int retryCount);

    void loadCompleted(LoadEventInfo info, int dataType);

    void loadError(LoadEventInfo info, int dataType, IOException error, boolean wasCanceled);
}

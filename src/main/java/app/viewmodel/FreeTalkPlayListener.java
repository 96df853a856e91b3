/*
 * Relays text-to-speech playback events for one tagged message to FreeTalkViewModel. Playback
 * start marks the item as playing and playback end marks it as not playing, after which the tag's
 * entry is dropped from the TtsManager's listener map.
 */
package app.viewmodel;

import app.state.AudioStateHolder;
import app.state.LogHelper;
import app.state.TtsCallback;
import app.state.TtsManager;

public final class FreeTalkPlayListener implements TtsCallback {

    public final FreeTalkViewModel viewModel;

    public FreeTalkPlayListener(FreeTalkViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onPlayStart(String tag) {
        LogHelper.logLine("onPlayStart tag = ", tag, "FreeTalkViewModel");
        viewModel.updatePlaying(tag, true);
    }

    @Override
    public final void onPlayEnd(String tag) {
        LogHelper.logLine("onPlayEnd tag = ", tag, "FreeTalkViewModel");
        viewModel.updatePlaying(tag, false);
        TtsManager ttsManager = AudioStateHolder.routeState;
        // Map access is guarded by the manager's own monitor, the same lock RtasrDispatcher holds
        // when it registers a listener. A null tag skips the removal.
        synchronized (ttsManager) {
            if (tag == null) {
                return;
            }
            ttsManager.listeners.remove(tag);
        }
    }
}

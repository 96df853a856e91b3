package app.menu;

import androidx.appcompat.widget.SearchView;

import app.log.AudioDataListener;
import app.voice.dialog.CountryCodeDialog;
import app.voice.dialog.OverseaAssistantDialogFragment;

/**
 * Listener picked by kind: 1 = CountryCodeDialog's search box (filters as the text changes),
 * 2 = OverseaAssistantDialogFragment's recorder callback (audio goes to writeAudio).
 */
public final class MenuHolder implements SearchView.OnQueryTextListener, AudioDataListener {
    public final int kind;
    public final Object owner;

    public MenuHolder(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        ((CountryCodeDialog) owner).filterCountries(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        ((CountryCodeDialog) owner).filterCountries(newText);
        return true;
    }

    @Override
    public void onAudioStart() {
    }

    @Override
    public void onAudioData(byte[] data, int length) {
        ((OverseaAssistantDialogFragment) owner).writeAudio(data);
    }

    @Override
    public void onAudioStop() {
    }

    @Override
    public void onVolumeChanged(double db) {
    }
}

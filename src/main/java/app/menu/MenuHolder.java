package app.menu;

import androidx.appcompat.widget.SearchView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.log.AudioDataListener;
import app.ota2.UsbOtaUpgrader;
import app.voice.dialog.CountryCodeDialog;
import app.voice.dialog.OverseaAssistantDialogFragment;

/**
 * Listener picked by kind: 1 = CountryCodeDialog's search box (filters as the text changes),
 * 2 = OverseaAssistantDialogFragment's recorder callback (audio goes to writeAudio),
 * 3 = UsbOtaUpgrader's start once the device is open (the blocking connection request, off the main thread).
 */
public final class MenuHolder implements SearchView.OnQueryTextListener, AudioDataListener, ObservableOnSubscribe<Integer> {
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

    /** Sends the connection request (an exception ends in onError) and emits the status reached. */
    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        UsbOtaUpgrader upgrader = (UsbOtaUpgrader) owner;
        upgrader.connectionRequest();
        emitter.onNext(upgrader.status);
        emitter.onComplete();
    }
}

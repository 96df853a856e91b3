/*
 * Chooses the recognizer and session implementations once, from
 * ServiceHolder.settings.chineseLocale at construction, and releases both when the ViewModel is
 * cleared. The results and latestData fields are the LiveData that AsrListener posts into.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ai.AsrEngine;
import app.ai.AsrRecognizer;
import app.ai.AsrSession;
import app.ai.DrawModelImpl;
import app.ai.ImageDrawModel;
import app.ai.Recognizer;
import app.state.ServerSettings;
import app.state.ServiceHolder;

public class AsrViewModel extends ViewModel {

    public final Recognizer recognizer;
    public final AsrSession session;
    public androidx.lifecycle.MutableLiveData results;
    public androidx.lifecycle.MutableLiveData latestData;

    public AsrViewModel() {
        ServerSettings settings = ServiceHolder.settings;
        // The locale flag is read only here, so a settings change applies only to view models
        // created afterwards.
        if (settings.chineseLocale) {
            this.recognizer = new AsrRecognizer();
            this.session = new ImageDrawModel();
        } else {
            this.recognizer = new AsrEngine();
            this.session = new DrawModelImpl();
        }
    }

    @Override
    public final void onCleared() {
        this.recognizer.release();
        this.session.release();
    }
}

/*
 * Routes results from an AudioViewModel's codec work into its LiveData by the kind given at
 * construction. Kind 0 posts a Boolean decode result, kind 1 a Boolean encode result, and any
 * other kind a Long call duration.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

public final class ViewModelValueCallback {
    public final int kind;
    public final AudioViewModel viewModel;

    public ViewModelValueCallback(AudioViewModel audioViewModel, int i) {
        this.kind = i;
        this.viewModel = audioViewModel;
    }

    /**
     * A value of the wrong type for the kind fails with a ClassCastException at the cast.
     */
    public final void dispatch(Object obj) {
        switch (this.kind) {
            case 0: {
                AudioViewModel audioViewModel = this.viewModel;
                audioViewModel.getDecodeResult().postValue((Boolean) obj);
                return;
            }
            case 1: {
                AudioViewModel audioViewModel2 = this.viewModel;
                audioViewModel2.getEncodeResult().postValue((Boolean) obj);
                return;
            }
            default: {
                Long l = (Long) obj;
                AudioViewModel audioViewModel3 = this.viewModel;
                // The first time value creates callDuration and registers a kind 2 callback as the
                // codec duration callback. Later values only publish.
                if (audioViewModel3.callDuration == null) {
                    audioViewModel3.callDuration = new androidx.lifecycle.MutableLiveData<>();
                    audioViewModel3.codec.durationCallback = new ViewModelValueCallback(audioViewModel3, 2);
                }
                audioViewModel3.callDuration.postValue(l);
                return;
            }
        }
    }
}

// Stand-in for media3's SequenceableLoader.Callback (media3 is not in this build): a loader asks to be allowed to continue loading.
package source;

public interface ContinueLoadingCallback {
    void onEvent(SequenceableLoader loader);
}

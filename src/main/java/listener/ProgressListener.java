package listener;

/** A power-off slider's listener: the slider's id, its progress (0..1) and the touch action. */
public interface ProgressListener {
    void onProgressChanged(int id, float progress, int action);
}

package pd;

/** Screen mirroring (scrcpy) as the Flutter side prepares it: PrepareListener hears how "scrcpy/prepare" ended. */
public final class ScrcpyManager {
    public interface PrepareListener {
        void onSuccess(Object result);

        void onPrepareError();

        void onPrepareFinish();
    }
}

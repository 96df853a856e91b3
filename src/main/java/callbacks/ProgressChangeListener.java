package callbacks;

/** A balance bar's listener: the touch action and the bar's value. */
public interface ProgressChangeListener {
    void onProgressChanged(int action, int value);
}

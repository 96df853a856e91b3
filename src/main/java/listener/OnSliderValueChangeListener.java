package listener;

/** A universal slider's listener: the touch action and the slider's value. */
public interface OnSliderValueChangeListener {
    void onValueChanged(int action, int value);
}

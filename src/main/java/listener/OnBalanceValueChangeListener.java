package listener;

/** A universal balance bar's listener: the touch action and the balance value. */
public interface OnBalanceValueChangeListener {
    void onValueChange(int action, int value);
}

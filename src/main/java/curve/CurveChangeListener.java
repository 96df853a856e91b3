package curve;

/**
 * Told by SingleEqCurveChart while the curve is dragged: Q on the x axis, gain on the y axis,
 * each with its seek-bar progress; onChangeFinished when the finger lifts.
 */
public interface CurveChangeListener {
    void onChangeFinished();

    void onGainChanged(float changedGain, int progress);

    void onQChanged(float changedQ, int progress);
}

package app.core.control.model.eq.bean;

/** One band of an EQ curve being edited: its gain in dB. */
public class BandInfo {
    public float value;
}

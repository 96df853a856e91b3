package preset;

import model.EqBand;

import java.util.ArrayList;

/**
 * The PEQ bands being edited, one list for the app: ten peak bands at the octave centres
 * 31 Hz..16 kHz, flat (0 dB, Q 0.71) until edited.
 */
public class EqPresets {
    public static final int[] FREQUENCIES = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    public final ArrayList<EqBand> presets = new ArrayList<>();

    public EqPresets() {
        for (int f : FREQUENCIES) presets.add(new EqBand(f, 0, 0.71f, 0));
    }

    public static class Holder {
        public static final EqPresets INSTANCE = new EqPresets();
    }
}

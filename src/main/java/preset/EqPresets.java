package preset;

import android.content.Context;
import android.content.SharedPreferences;

import model.EqBand;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The PEQ bands being edited, one list per device type: ten peak bands at the octave centres
 * 31 Hz..16 kHz, flat (0 dB, Q 0.71) until edited. Each device type's bands are read from the
 * preferences the first time and stored again by save.
 */
public class EqPresets {
    public static final int[] FREQUENCIES = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    public static final String PREFS = "com.telrizo.peq";
    public final ArrayList<EqBand> presets = new ArrayList<>();

    public EqPresets() {
        for (int f : FREQUENCIES) presets.add(new EqBand(f, 0, 0.71f, 0));
    }

    public static synchronized EqPresets forDevice(Context context, int deviceType) {
        EqPresets device = Holder.DEVICES.get(deviceType);
        if (device == null) {
            device = new EqPresets();
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            for (int i = 0; i < device.presets.size(); i++) {
                EqBand band = device.presets.get(i);
                String key = deviceType + "." + i;
                band.frequency = prefs.getInt(key + "f", band.frequency);
                band.gain = prefs.getFloat(key + "g", band.gain);
                band.q = prefs.getFloat(key + "q", band.q);
                band.filterType = prefs.getInt(key + "t", band.filterType);
            }
            Holder.DEVICES.put(deviceType, device);
        }
        return device;
    }

    public void save(Context context, int deviceType) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < presets.size(); i++) {
            EqBand band = presets.get(i);
            String key = deviceType + "." + i;
            editor.putInt(key + "f", band.frequency).putFloat(key + "g", band.gain)
                    .putFloat(key + "q", band.q).putInt(key + "t", band.filterType);
        }
        editor.apply();
    }

    public static class Holder {
        public static final HashMap<Integer, EqPresets> DEVICES = new HashMap<>();
    }
}

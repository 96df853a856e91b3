package d4;

import model.DeviceModel;

/** The BT11 of a Bt11Activity: its link, and which pages its firmware offers (config). */
public class Bt11DeviceModel extends DeviceModel<Bt11DeviceModel.Config> {
    /** Pages and buttons the connected BT11 supports; all on until the device says otherwise. */
    public static class Config {
        public boolean supportGeneral = true, supportSettings = true, supportBass = true,
                supportAmbient = true, supportControl = true;
    }

    public final Config config = new Config();
}

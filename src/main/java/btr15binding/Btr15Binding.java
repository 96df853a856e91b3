package btr15binding;

import model.DeviceModel;

/** The BTR15 of a Btr15ActivityN: its GAIA link and the state it last reported. */
public class Btr15Binding extends DeviceModel<Btr15Binding> {
    public int battery = -1;
    public int volume = -1;
    public String name;
}

package k19model;

/** What the K19 screen knows of its device: the Bluetooth switch and the firmware version. */
public class K19Model {
    public boolean switchOn;
    public String version;
}

package manual;

/** A device's manual page: its product and the address of the manual. */
public class DeviceManualModel {
    public int deviceType;
    public String url;
}

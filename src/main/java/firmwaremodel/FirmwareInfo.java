package firmwaremodel;

/** The latest firmware a server offers: its version and release notes. */
public class FirmwareInfo {
    public String version;
    public String notes = "";

    public FirmwareInfo(String version, String notes) {
        this.version = version;
        this.notes = notes != null ? notes : "";
    }
}

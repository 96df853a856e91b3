package firmwaremodel;

/** The latest firmware a server offers: its version and release notes. */
public class FirmwareInfo {
    public String version;
    public String notes = "";
    /** The release notes again, under the names the other upgrade screens read. */
    public String description = "", changelog = "";

    public FirmwareInfo(String version, String notes) {
        this.version = version;
        this.notes = description = changelog = notes != null ? notes : "";
    }
}

package firmware;

/** Writes a firmware image to an FP3; the FP3 screen holds one while an upgrade runs. */
public class FirmwareUpgrader {
}

package firmware;


public class FirmwareUpgrader {
}

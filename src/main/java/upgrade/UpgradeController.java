package upgrade;

/** Drives an FP3 firmware upgrade; the FP3 screen holds one while an upgrade runs. */
public class UpgradeController {
}

package upgrade;

/** Runs a QX11 firmware upgrade; the screen holds one while an upgrade runs. */
public class UpgradeHelper {
}

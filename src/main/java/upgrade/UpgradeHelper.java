package upgrade;


public class UpgradeHelper {
}

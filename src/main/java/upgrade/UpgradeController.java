package upgrade;


public class UpgradeController {
}

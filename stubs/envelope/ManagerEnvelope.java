// Stand-in for the Qualcomm GAIA client's upgrade subscriber: the upgrade manager it reports to.
package envelope;

import app.player.watch.UpgradeManager;

public class ManagerEnvelope {
    public UpgradeManager manager;
}

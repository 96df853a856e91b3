package task;


public class UpgradeTask implements Runnable {
    public UpgradeTask(Object a0, int a1) {
    }
    @Override
    public void run() {
    }
}

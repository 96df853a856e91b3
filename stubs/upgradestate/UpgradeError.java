// Stand-in for the Qualcomm upgrade library's error report (not served by any registry): wraps the
// exception that stopped an upgrade.
package upgradestate;

public final class UpgradeError {
    public final UpgradeException exception;

    public UpgradeError(UpgradeException exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "UpgradeError{" + exception.getMessage() + '}';
    }
}

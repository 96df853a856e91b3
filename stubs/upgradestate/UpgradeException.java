// Stand-in for the Qualcomm upgrade library's exception (not served by any registry): a received
// upgrade message could not be read.
package upgradestate;

public class UpgradeException extends Exception {
    public UpgradeException(String message) {
        super(message);
    }
}

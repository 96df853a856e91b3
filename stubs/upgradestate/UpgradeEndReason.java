// Stand-in for the Qualcomm upgrade library's end reasons (not served by any registry).
package upgradestate;

public enum UpgradeEndReason {
    COMPLETE,
    ABORTED
}

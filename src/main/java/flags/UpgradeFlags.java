package flags;

/** App-wide upgrade state: true while a type 35 device takes a firmware upload. */
public final class UpgradeFlags {
    public static volatile boolean upgrading;

    private UpgradeFlags() {
    }
}

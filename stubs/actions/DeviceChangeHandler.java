// Stand-in for the Qualcomm GAIA upgrade library's device-change handler (not served by any registry),
// kind 6: handed to an upgrade session with its listener.
package actions;

public final class DeviceChangeHandler {
    public final int kind;

    public DeviceChangeHandler(int kind) {
        this.kind = kind;
    }
}

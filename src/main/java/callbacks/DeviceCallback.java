package callbacks;

/** Runs when the user confirms DeviceActivity's confirm dialog. */
public interface DeviceCallback {
    void onConfirm();
}

package usb.hid;

/** What openSession does with a HID interface: claim it, leave a wired remote to the system, or not yet known. */
public enum InterfaceKind {
    CLAIM,
    SKIP_WIRED_REMOTE,
    UNKNOWN
}

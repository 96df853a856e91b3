package app.bluetooth2;

import usb.hid.InterfaceKind;

/**
 * Sorts a HID interface by the usage pages of its report descriptor: a vendor page (0xFF00 and up)
 * is the device's data channel and is claimed; a Consumer page without one is a wired remote left
 * to the system; anything else, or no descriptor, is UNKNOWN.
 */
public abstract class DescriptorClassifier {
    public static InterfaceKind classify(byte[] descriptor) {
        if (descriptor == null || descriptor.length == 0) {
            return InterfaceKind.UNKNOWN;
        }
        boolean consumer = false;
        int pos = 0;
        while (pos < descriptor.length) {
            int prefix = descriptor[pos] & 0xFF;
            if (prefix == 0xFE) {
                pos += 3 + (pos + 1 < descriptor.length ? descriptor[pos + 1] & 0xFF : 0);
                continue;
            }
            int size = (prefix & 3) == 3 ? 4 : prefix & 3;
            int value = 0;
            for (int i = 0; i < size && pos + 1 + i < descriptor.length; i++) {
                value |= (descriptor[pos + 1 + i] & 0xFF) << (8 * i);
            }
            pos += 1 + size;
            // Global item, tag 0: Usage Page
            if ((prefix & 0xFC) == 0x04) {
                if (value >= 0xFF00) return InterfaceKind.CLAIM;
                if (value == 0x0C) consumer = true;
            }
        }
        return consumer ? InterfaceKind.SKIP_WIRED_REMOTE : InterfaceKind.UNKNOWN;
    }
}

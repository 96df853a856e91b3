package com.telrizo.controlmoduel.utils;

import android.content.Context;

/**
 * Shared helpers of the device screens: the link the current device screen uses, device types by
 * model name or USB product, the QCC upgrade's HID reports, reply bytes as hex, and dp in pixels.
 */
public class DeviceHelper {
    /** dp in pixels. */
    public static float dpToPixels(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The link the current device screen uses and the one the last screen used: 0 the
     * RFCOMM comm service, 1 the GAIA service over GATT, 2 USB; null while none was chosen.
     */
    public static Integer currentLink;
    public static Integer lastLink;

    /** Sets the link of the current device screen. */
    public static void setCurrentLink(int link) {
        currentLink = link;
    }

    /** True while the current device screen talks over the RFCOMM comm service. */
    public static boolean isCommServiceLink() {
        return currentLink != null && currentLink == 0;
    }

    /** Device types that can also be reached over the GAIA (GATT) link (retry path). */
    public static boolean supportsGaiaLink(int deviceType) {
        return deviceType == 24 || deviceType == 28 || deviceType == 29 || (deviceType >= 31 && deviceType <= 48);
    }

    /** The position of a model variant, as the device's reset command counts it (from 0). */
    public static int variantIndex(Integer variant, Integer modelId) {
        return variant == null ? 0 : variant;
    }

    /** The first len bytes as upper-case hex text without separators ("FF0100..."). */
    public static String toUpperHex(int len, byte[] buffer) {
        StringBuilder hex = new StringBuilder();
        for (int k = 0; k < len && k < buffer.length; k++) {
            hex.append(String.format("%02X", buffer[k]));
        }
        return hex.toString();
    }

    private static final String[] BT_NAMES = {"Q5", "BTR3", "Q5s", "EH3 NC", "BTR5", "BTR3K", "LC-BT2", "UTWS3", null,
            "BTA30", "LC-BT1", null, "K9 Pro", "UTWS5", null, null, "M17", "BTA30 Pro", "BTR7", "FW5", "Q7", null, "K7",
            "FW3", "BTR15", "BR13", "Q15", null, "SP3", "K19", "BT11", null, null, "BTR11"};

    /** The device type of a model name ("FiiO BTR5" or "BTR5"), -1 when the app has no screen for it. */
    public static int deviceTypeOfName(String name) {
        if (name == null) {
            return -1;
        }
        String model = name.replaceFirst("(?i)^FiiO\\s+", "").trim();
        for (int type = 0; type < BT_NAMES.length; type++) {
            if (model.equalsIgnoreCase(BT_NAMES[type])) {
                return type;
            }
        }
        return -1;
    }

    private static final String[] USB_NAMES = {"KA3", "KA1", "KA2", "Q11", "KA5", "KA13", "KA11", "KA17", "JA11", "KA15", "FP3",
            null, null, null, "TINY A", null, "TINY B", "JIEZI"};

    /** The device type of a plugged-in USB device from its product name (101.. the DACs, 30/41 BT11), or -1. */
    public static int deviceTypeOfUsb(android.hardware.usb.UsbDevice device) {
        String model = device.getProductName() == null ? "" : device.getProductName().replaceFirst("(?i)^(FiiO|JadeAudio|SNOWSKY)\\s+", "").trim();
        if ("USB20".equalsIgnoreCase(model)) {
            return 110;
        }
        if ("KA19".equalsIgnoreCase(model)) {
            return 113;
        }
        if ("BT11".equalsIgnoreCase(model)) {
            return 30;
        }
        if ("BT11 Pro".equalsIgnoreCase(model)) {
            return 41;
        }
        for (int k = 0; k < USB_NAMES.length; k++) {
            if (model.equalsIgnoreCase(USB_NAMES[k])) {
                return 101 + k;
            }
        }
        return -1;
    }

    /** A USB device the app has a screen for. */
    public static boolean isSupportedUsbDevice(android.hardware.usb.UsbDevice device) {
        return device != null && deviceTypeOfUsb(device) != -1;
    }

    /**
     * A HID report of the USB (QCC) upgrade: report id, command, payload, zero-filled to 256
     * bytes (bulk data, report 5) or 64 bytes (feature report 3).
     */
    public static byte[] hidReport(int reportId, int command, byte[] payload) {
        byte[] report = new byte[reportId == 5 ? 256 : 64];
        report[0] = (byte) reportId;
        report[1] = (byte) command;
        if (payload != null) {
            System.arraycopy(payload, 0, report, 2, Math.min(payload.length, report.length - 2));
        }
        return report;
    }
}

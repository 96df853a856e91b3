/*
 * Reads the descriptor with a standard control request, then walks its short items. The walk keeps
 * the global state (usage page, report size, count and id) and the pending local usages. At each
 * Input or Output item it adds size × count bits to that report id's running total. Totals become
 * byte lengths, and the largest gives inputReportSize and outputReportSize.
 */
package app.bluetooth2;

import android.hardware.usb.UsbDeviceConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import usb.hid.HidDescriptor;

/** Reads a HID interface's report descriptor and works out its report layout. */
public abstract class DescriptorReader {
    /** GET_DESCRIPTOR (report descriptor, type 0x22) on the interface; null when the device gives none. */
    public static byte[] readDescriptor(UsbDeviceConnection connection, int interfaceId) {
        byte[] buffer = new byte[4096];
        // Request type 0x81 is device-to-host, standard, to an interface, and request 0x06 is
        // GET_DESCRIPTOR. wValue 0x2200 puts descriptor type 0x22 in the high byte.
        // controlTransfer returns -1 on failure, so both a failure and a zero-length read give
        // null.
        int read = connection.controlTransfer(0x81, 0x06, 0x2200, interfaceId, buffer, buffer.length, 1000);
        return read > 0 ? Arrays.copyOf(buffer, read) : null;
    }

    /** Walks the short items of the descriptor; a null or empty one gives zero sizes. */
    public static HidDescriptor parseHidDescriptor(byte[] raw) {
        HidDescriptor result = new HidDescriptor();
        result.rawDescriptor = raw;
        HashMap<Integer, Integer> inputBits = new HashMap<>();
        HashMap<Integer, Integer> outputBits = new HashMap<>();
        ArrayList<Integer> consumer = new ArrayList<>();
        ArrayList<Integer> usages = new ArrayList<>();
        // usageMin of -1 means no Usage Minimum is waiting for its Maximum.
        int usagePage = 0, reportSize = 0, reportCount = 0, reportId = 0, usageMin = -1;
        boolean usesIds = false;
        int pos = 0;
        while (raw != null && pos < raw.length) {
            int prefix = raw[pos] & 0xFF;
            // A long item's next byte is its data length, so the item is the prefix byte, the size
            // byte and the tag byte plus that data.
            if (prefix == 0xFE) {
                pos += 3 + (pos + 1 < raw.length ? raw[pos + 1] & 0xFF : 0);
                continue;
            }
            // For example, prefix 0x75 gives size 1, type 1 (global) and tag 7, so its byte
            // becomes reportSize; data bytes are read little-endian.
            int size = (prefix & 3) == 3 ? 4 : prefix & 3;
            int value = 0;
            for (int i = 0; i < size && pos + 1 + i < raw.length; i++) {
                value |= (raw[pos + 1 + i] & 0xFF) << (8 * i);
            }
            pos += 1 + size;
            int type = (prefix >> 2) & 3;
            int tag = prefix >> 4;
            if (type == 1) {
                if (tag == 0) usagePage = value;
                else if (tag == 7) reportSize = value;
                else if (tag == 9) reportCount = value;
                else if (tag == 8) {
                    reportId = value;
                    usesIds = true;
                }
            } else if (type == 2) {
                if (tag == 0) usages.add(value);
                else if (tag == 1) usageMin = value;
                else if (tag == 2 && usageMin >= 0) {
                    for (int u = usageMin; u <= value; u++) usages.add(u);
                    usageMin = -1;
                }
            } else if (type == 0) {
                // For example, report size 8 with count 63 gives 504 bits.
                int bits = reportSize * reportCount;
                if (tag == 8) {
                    inputBits.merge(reportId, bits, Integer::sum);
                    // Takes one-bit fields whose Input flag bit 0 is clear (data, not constant); a
                    // usage above 0xFFFF carries its own page in the high 16 bits.
                    if (reportSize == 1 && (value & 1) == 0) {
                        for (int usage : usages) {
                            int page = usage > 0xFFFF ? usage >>> 16 : usagePage;
                            if (page == 0x0C) {
                                consumer.add(usage & 0xFFFF);
                                // Records the id of the report that carries consumer usages, or -1
                                // when the descriptor has no report ids.
                                result.reportId = usesIds ? reportId : -1;
                            }
                        }
                    }
                } else if (tag == 9) {
                    outputBits.merge(reportId, bits, Integer::sum);
                }
                // Local usages apply only to the next main item, collections included, so they are
                // cleared here.
                usages.clear();
                usageMin = -1;
            }
        }
        result.reportSizes = toBytes(inputBits, usesIds);
        result.outputReportLengths = toBytes(outputBits, usesIds);
        for (int length : result.reportSizes.values()) result.inputReportSize = Math.max(result.inputReportSize, length);
        for (int length : result.outputReportLengths.values()) result.outputReportSize = Math.max(result.outputReportSize, length);
        // Null rather than an empty list when no consumer usage was found.
        result.consumerUsages = consumer.isEmpty() ? null : consumer;
        return result;
    }

    private static Map<Integer, Integer> toBytes(Map<Integer, Integer> bits, boolean usesIds) {
        HashMap<Integer, Integer> bytes = new HashMap<>();
        for (Map.Entry<Integer, Integer> e : bits.entrySet()) {
            // Rounds bits up to bytes and adds the id prefix byte: 504 bits gives 63 bytes, or 64
            // when report ids are in use.
            bytes.put(e.getKey(), (e.getValue() + 7) / 8 + (usesIds ? 1 : 0));
        }
        return bytes;
    }
}

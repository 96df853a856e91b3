package usb.hid;

import java.util.List;
import java.util.Map;

/**
 * What openSession needs from a HID report descriptor. Sizes are in bytes and count the report ID
 * byte when the descriptor uses report IDs; the maps are keyed by report ID (0 without IDs).
 * consumerUsages are the one-bit Consumer page buttons of an input report, in bit order (null when
 * there are none), and reportId is the ID of that report (-1 without IDs).
 */
public final class HidDescriptor {
    public int inputReportSize;
    public int outputReportSize;
    public Map<Integer, Integer> reportSizes;
    public Map<Integer, Integer> outputReportLengths;
    public List<Integer> consumerUsages;
    public int reportId = -1;
    public byte[] rawDescriptor;
}

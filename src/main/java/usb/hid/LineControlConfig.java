package usb.hid;

import java.util.Map;

/**
 * Line control of one interface: which bit of the button byte is which key code, the report ID
 * (-1: any) and size the reports must have, and whether the map came from the descriptor.
 */
public final class LineControlConfig {
    public final Map<Integer, Integer> bitMaskMap;
    public final int reportId;
    public final int reportSize;
    public final boolean descriptorMapped;

    public LineControlConfig(Map<Integer, Integer> bitMaskMap, int reportId, int reportSize, boolean descriptorMapped) {
        this.bitMaskMap = bitMaskMap;
        this.reportId = reportId;
        this.reportSize = reportSize;
        this.descriptorMapped = descriptorMapped;
    }
}

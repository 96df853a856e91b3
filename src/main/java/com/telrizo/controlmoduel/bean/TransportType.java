package com.telrizo.controlmoduel.bean;

public class TransportType {

    /**
     * Value used when the transport type is unknown.
     */
    public static final int UNKNOWN = 0;

    /**
     * Value used when the EDR transport is targeted.
     */
    public static final int BR_EDR = 1;

    /**
     * Value used when the LE (Low Energy) transport is targeted.
     */
    public static final int BLE = 2;

    /**
     * Value used when the transport type does not matter
     */
    public static final int DUAL = 3;

    /**
     * Value used when USB transport is targeted
     */
    public static final int USB = 4;

    /**
     * Maps a device type code to its transport type; unlisted codes fall back to {@link #BR_EDR}.
     */
    public static int getTransportTypeFromDeviceType(int deviceType) {
        // Unlisted codes default to BR_EDR. For example, 7 maps to BLE, 12 to DUAL, 101 to USB,
        // and 0 or any other value to BR_EDR.
        int transportType = BR_EDR;
        if (deviceType == 7) {
            transportType = BLE;
        } else if (deviceType == 12
                || deviceType == 15
                || deviceType == 9
                || deviceType == 17) {
            transportType = DUAL;
        } else if (deviceType == 101) {
            transportType = USB;
        }
        return transportType;
    }


}

/*
 * Lists connection transports with integer codes. fromValue resolves a code through a map filled
 * once by the static block and throws IllegalArgumentException for unknown codes instead of
 * returning null.
 */
package app.bluetooth;

import java.util.HashMap;
import java.util.Map;

/**
 * 连接类型枚举
 */
public enum TransportType {
    //SPP连接
    SPP(0),
    //BLE连接
    BLE(1),
    //SPP和BLE连接
    DUAL(2),
    //USB连接
    USB(3),
    //wifi player 连接
    WIFI_PLAYER(4),
    //wifi other 连接
    WIFI_OTHER(5),
    //投屏连接
    SCREEN_CAST(6);
    private static final Map<Integer, TransportType> MAP = new HashMap<>();

    static {
        for (TransportType it : values()) {
            // Two constants sharing a code would leave only the later one in the map.
            MAP.put(it.value, it);
        }
    }

    private final int value;

    TransportType(int value) {
        this.value = value;
    }

    public static TransportType fromValue(int value) {
        TransportType transportType = MAP.get(value);
        if (transportType == null) {
            throw new IllegalArgumentException("Unknown transport type: " + value);
        }
        return transportType;
    }
}

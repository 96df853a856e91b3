package q3;

import java.util.Objects;

/**
 * A saved device, as stored in the Device table: name, device type (code), transport type
 * (type: 4 is USB), address (Bluetooth MAC or IP address; the key) and option. connected and
 * selected are screen state and are not stored. Two entries are the same device when their
 * addresses are equal.
 */
public class DeviceInfo {
    public String name;
    public int code;
    public int type;
    public String address;
    /** The address under the name the network (linker) code reads. */
    public String ipAddress;
    public String option;
    public boolean connected;
    public boolean selected;

    public DeviceInfo(String name, int code, int type, String address, String option) {
        this.name = name;
        this.code = code;
        this.type = type;
        this.address = address;
        this.ipAddress = address;
        this.option = option;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof DeviceInfo && Objects.equals(address, ((DeviceInfo) o).address));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(address);
    }
}

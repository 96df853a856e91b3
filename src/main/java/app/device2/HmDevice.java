/*
 * Serializable record of a scanned device whose identity rests on its MAC address alone. Both
 * equals and hashCode read only macAddress, so two instances with different names, pid or protocol
 * still compare equal and collide in hash-based sets.
 */
package app.device2;

import java.io.Serializable;
import java.util.Objects;

import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.DeviceProtocol;

public final class HmDevice implements Serializable {
    public String pid;
    public String macAddress;
    public String deviceName;
    public DeviceProtocol preferredProtocol;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && HmDevice.class == obj.getClass()) {
            return Objects.equals(this.macAddress, ((HmDevice) obj).macAddress);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.macAddress);
    }

    @Override
    public final String toString() {
        // Only the MAC, name and preferred protocol are read from the object; every other entry is
        // fixed text.
        return "HmDevice{\ndevicePid='null'\ndeviceVid='null'\ndeviceMid='null'\nfirmwareVer='null'\ndeviceMAC='" + this.macAddress + "'\ndeviceName='" + this.deviceName + "'\nbatteryInfo=null\nrole=null\nisConnectable=false\nscannedTimestamp=0\ncrc='null'\npreferredProtocol=" + this.preferredProtocol + "\ndeviceUid='null'\nchannel=null}";
    }
}

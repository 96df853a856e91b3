/*
 * Holds one Bluetooth device entry: fixed name, handle, profile and signal strength, plus mutable
 * state, origin flags and info text. Equality and hash use only the device address, so two entries
 * for the same address count as one in sets and maps. compareTo orders by state, highest first.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

// Represent a bt device model
public final class BtDeviceModel implements Comparable {
    public final String          name   ;
    public final BluetoothDevice device ;                    // device handle
    public final int             profile;
    public final int             rssi   ;

    public int     state    ;
    public boolean fromBond ;
    public boolean fromScan ;
    public String  info     ;

    public BtDeviceModel(String name,
                  BluetoothDevice device,
                  int profile, int rssi, int state) {
        this.name    = name   ;
        this.device  = device ;
        this.profile = profile;
        this.rssi    = rssi   ;

        // State 9 sets fromScan and any other state sets fromBond, so exactly one origin flag
        // starts true.
        this.state = state;
        // state 9 is shown as DISCOVERED
        if (state == 9) this.fromScan = true;
        else            this.fromBond = true;
    }

    public BtDeviceModel(String name,
                  BluetoothDevice device,
                  String info       ) {
        this.name    = name;
        this.device  = device;
        // Scan-only entries get fixed defaults: profile 2, rssi -99 and state 9.
        this.profile = 2;
        this.rssi    = -99;

        this.state = 9;
        this.info  = info;
        this.fromScan = true;
    }

    @Override
    public final boolean equals (Object o) {
        if (o instanceof BtDeviceModel) {
            // A null device in either entry throws NullPointerException here.
            return ((BtDeviceModel) o).device.getAddress().equals(this.device.getAddress());
        }
        return false;
    }

    @Override
    public final int hashCode() { return this.device.getAddress().hashCode(); }

    @Override
    public final String toString() {
        // States other than 2 and 3 print as DISCOVERED.
        return "BtDeviceModel{name='" + name + "" +
                "', addr="+ device.getAddress()+
                ", state=" + (
                    state == 2 ? "PAIRED"     :
                    state == 3 ? "CONNECTED"  :
                                 "DISCOVERED" ) + "}";
    }

    @Override
    public final int compareTo(Object o) {
        BtDeviceModel pairedBtModel = ((BtDeviceModel) o);
        if (this.state != pairedBtModel.state) {
            // Arguments are swapped to sort descending; for example, state 9 comes before 3, which
            // comes before 2.
            return Integer.compare(pairedBtModel.state, this.state);
        } else {
            // Equal states always compare as 0.
            return Integer.compare(Integer.MIN_VALUE ,
                                   Integer.MIN_VALUE);
        }
    }
}

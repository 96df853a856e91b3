/*
 * Maps a source number to the domain name that getName returns: 1 gives "ConnectionStatus", 2
 * gives "HciStatus", and any other value gives "ATT". The code itself is passed on to
 * BaseAttribute.
 */
package ble;

public abstract class BaseStatusCode extends BaseAttribute {
    public final int source;
    public final String domain;

    public BaseStatusCode(int i, int i2, int i3) {
        super(i);
        this.source = i3;
        switch (i3) {
            case 1:
                this.domain = "ConnectionStatus";
                return;
            case 2:
                this.domain = "HciStatus";
                return;
            default:
                this.domain = "ATT";
                return;
        }
    }

    @Override
    public final String getName() {
        switch (this.source) {
            default:
                return this.domain;
        }
    }
}

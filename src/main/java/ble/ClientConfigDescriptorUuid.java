/*
 * Singleton UUID constant built from the short form "00002902" and a separate suffix string, both
 * passed to UuidConstant.
 */
package ble;

public final class ClientConfigDescriptorUuid extends UuidConstant {
    public static final ClientConfigDescriptorUuid INSTANCE = new ClientConfigDescriptorUuid("00002902", "-0000-1000-8000-00805f9b34fb");

    public ClientConfigDescriptorUuid(String shortForm, String longForm) {
        super(shortForm, (String) longForm);
    }
}

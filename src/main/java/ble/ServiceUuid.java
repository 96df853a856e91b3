/*
 * Singleton service UUID that LeConnection's GattConfig and its service lookup in setState key on.
 */
package ble;

public final class ServiceUuid extends UuidConstant {
    public static final ServiceUuid INSTANCE = new ServiceUuid("00001100", "-d102-11e1-9b23-00025b00a5a5");

    public ServiceUuid(String shortForm, String longForm) {
        super(shortForm, longForm);
    }
}

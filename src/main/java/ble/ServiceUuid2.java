/*
 * Declares one shared constant, SERVICE_UUID, built from two string parts that are passed
 * unchanged to UuidConstant.
 */
package ble;

public final class ServiceUuid2 extends UuidConstant {

    public static final ServiceUuid2 SERVICE_UUID = new ServiceUuid2("00001102", "-d102-11e1-9b23-00025b00a5a5");

    public ServiceUuid2(String str, String str2) {
        super(str, str2);
    }
}

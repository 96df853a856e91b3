package fw3control;


public class DeviceConnection {
    public DeviceConnection(Object a0, Object a1) {
    }
}

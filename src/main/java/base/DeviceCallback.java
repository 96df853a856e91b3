package base;


public class DeviceCallback {
}

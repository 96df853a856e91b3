package toast;


public class DeviceManager {
}

package base;


public class DeviceController {
}

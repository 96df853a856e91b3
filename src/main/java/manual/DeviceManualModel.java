package manual;


public class DeviceManualModel {
}

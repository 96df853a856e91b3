package shared;


public class BleEventListener {
}

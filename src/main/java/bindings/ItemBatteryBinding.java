package bindings;


public class ItemBatteryBinding {
    public ItemBatteryBinding(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
    }
}

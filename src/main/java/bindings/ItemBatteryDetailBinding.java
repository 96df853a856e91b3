package bindings;


public class ItemBatteryDetailBinding {
    public ItemBatteryDetailBinding(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9, Object a10) {
    }
}

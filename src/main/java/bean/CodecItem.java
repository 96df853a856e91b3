package bean;

/** A Bluetooth codec row: its name and whether the device has it enabled. */
public class CodecItem {
    public final String name;
    public boolean checked;

    public CodecItem(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }
}

package layout;


public class Qx11ControlBinding {
}

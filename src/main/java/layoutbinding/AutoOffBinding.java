package layoutbinding;


public class AutoOffBinding {
    public AutoOffBinding(Object a0, Object a1, Object a2, Object a3) {
    }
}

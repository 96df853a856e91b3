package layoutbinding;


public class SimpleChooseBinding {
    public SimpleChooseBinding(Object a0, Object a1, int a2) {
    }
}

package itemlistener;


public class ValueChangeListener {
    public ValueChangeListener(Object a0, Object a1, Object a2, Object a3) {
    }
}

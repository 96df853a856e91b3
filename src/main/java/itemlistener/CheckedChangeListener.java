package itemlistener;


public class CheckedChangeListener {
    public CheckedChangeListener(Object a0, Object a1, int a2) {
    }
}

package itemlistener;


public class RadioCheckedListener {
    public RadioCheckedListener(Object a0, Object a1, int a2) {
    }
}

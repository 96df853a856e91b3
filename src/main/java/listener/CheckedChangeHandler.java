package listener;


public class CheckedChangeHandler {
    public CheckedChangeHandler(Object a0, int a1) {
    }
}

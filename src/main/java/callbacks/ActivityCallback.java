package callbacks;


public class ActivityCallback {
    public ActivityCallback(Object a0, int a1) {
    }
}

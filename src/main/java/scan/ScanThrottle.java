package scan;


public class ScanThrottle implements Runnable {
    public ScanThrottle(int a0, Object a1) {
    }
    @Override
    public void run() {
    }
}

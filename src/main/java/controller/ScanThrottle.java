package controller;


public class ScanThrottle implements Runnable {
    @Override
    public void run() {
    }
}

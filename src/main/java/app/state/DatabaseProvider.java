package app.state;

public interface DatabaseProvider {

    /**
     * What follows a licence check: close() goes on once the licence is valid, showScanDialog asks
     * for a licence to scan, start opens the purchase page, startWithTag shows an error code and
     * its text.
     */
    void showScanDialog();

    void close();

    void start();

    void startWithTag(int tabType, String tag);
}

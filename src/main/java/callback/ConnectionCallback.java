package callback;

/**
 * What a remote-control connection reports to its screen: connecting, connected, failed.
 */
public interface ConnectionCallback {
    void showLoading();

    void hideLoading();

    void onConnectError();
}

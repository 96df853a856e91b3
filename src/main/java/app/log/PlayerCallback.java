/*
 * Reports the outcome of a share request: success, or failure with a message.
 */
package app.log;

public interface PlayerCallback {
    /**
     * 分享成功
     */
    void onSuccess();

    /**
     * 分享失败
     */
    void onError(String errorMessage);
}

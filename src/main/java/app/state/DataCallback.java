package app.state;

/**
 * Callback that receives an event of the registry: a WechatResponseWrapper (type 100) or a call
 * translation message (code 201).
 */
public interface DataCallback {
    void onData(DaoProvider data);
}

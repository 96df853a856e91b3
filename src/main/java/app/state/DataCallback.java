package app.state;

import com.selviro.ai.ui.WechatResponseWrapper;

/**
 * Callback that receives a WechatResponseWrapper result.
 */
public interface DataCallback {
    void onData(WechatResponseWrapper data);
}

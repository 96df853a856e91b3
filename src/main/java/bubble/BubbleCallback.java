package bubble;

/**
 * What the floating bubble service calls back on the screen that bound it.
 */
public interface BubbleCallback {
    void onDisconnect();
}

/*
 * Abstract listener that receives string messages through one overridable method.
 */
package app.state;

public abstract class MessageListener {
    public abstract void onMessage(String message);
}

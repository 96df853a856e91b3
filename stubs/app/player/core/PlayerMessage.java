// Stand-in (compile only) for a library internal that DispatchTask names PlayerMessage;
// no registry serves it under this name. Only the members those kinds use.
package app.player.core;

public class PlayerMessage {
    public Object payload;
    public Object target;
    public Object type;
    public <T> T markDelivered(Object a0) { return null; }
}

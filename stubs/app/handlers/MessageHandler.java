// Stand-in (compile only) for a library internal that MultiTypeAdapter names MessageHandler;
// no registry serves it under this name. Only the members those kinds use.
package app.handlers;

public class MessageHandler {
    public MessageHandler(Object a0, Object a1) {}
    public MessageHandler() {}
    public <T> T check() { return null; }
}

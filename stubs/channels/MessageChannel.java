// Stand-in (compile only) for a library internal that ResourceHolder names MessageChannel;
// no registry serves it under this name. Only the members those kinds use.
package channels;

public class MessageChannel {
    public <T> T trySend(Object a0) { return null; }
}

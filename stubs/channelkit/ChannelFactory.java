// Stand-in (compile only) for a library internal that ResourceHolder names ChannelFactory;
// no registry serves it under this name. Only the members those kinds use.
package channelkit;

public class ChannelFactory {
    public static <T> T create(Object a0, Object a1, Object a2, Object a3) { return null; }
}

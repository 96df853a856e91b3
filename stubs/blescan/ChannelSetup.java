// Stand-in (compile only) for a library internal that MultiTaskRunnable names ChannelSetup;
// no registry serves it under this name. Only the members those kinds use.
package blescan;

public class ChannelSetup {
    public Object parent;
    public Object scanner;
}

// Stand-in (compile only) for a library internal that TaggedCallback names ChannelSetup;
// no registry serves it under this name. Only the members those kinds use.
package setup;

public class ChannelSetup {
    public Object recordModel;
}

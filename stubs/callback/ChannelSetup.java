// Stand-in (compile only) for a library internal that RecognitionStarter, TranslateModel names ChannelSetup;
// no registry serves it under this name. Only the members those kinds use.
package callback;

public class ChannelSetup {
    public ChannelSetup(Object a0, Object a1, Object a2, Object a3) {}
    public ChannelSetup() {}
}

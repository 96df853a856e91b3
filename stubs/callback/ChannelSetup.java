// Stand-in (compile only) for a library internal that RecognitionStarter, TranslateModel names ChannelSetup;
// no registry serves it under this name. Only the members those kinds use.
package callback;

public class ChannelSetup {
}

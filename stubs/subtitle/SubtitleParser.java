// Stand-in (compile only) for a library internal that ResourceHolder names SubtitleParser;
// no registry serves it under this name. Only the members those kinds use.
package subtitle;

public interface SubtitleParser {
    default void decodeFrame(byte[] data, int offset, int length, subtitle.OutputOptions options, media.CueConsumer callback) {}
    default int getCategory() { return 0; }
}

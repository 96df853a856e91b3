// Stand-in for media3's SubtitleParser.OutputOptions (androidx.media3, not on Maven Central): which
// cues a parser hands out; the parsers here hand out all of them and read no option.
package subtitle;

public final class OutputOptions {
}

// Stand-in for media3's SubtitleParser.Factory (androidx.media3, not in this build): which formats it
// parses, how their cues replace earlier ones, and the parser for a format.
package parsers;

public interface SubtitleParserFactory {
    boolean supportsFormat(androidx.media3.common.Format format);

    int getCueBehavior(androidx.media3.common.Format format);

    SubtitleParser createParser(androidx.media3.common.Format format);
}

// Stand-in for media3's SubtitleParser (androidx.media3, not on Maven Central): parses one encoded
// subtitle sample and hands the resulting cues with their timing to callback.
package parsers;

import java.util.function.Consumer;

import subtitle.OutputOptions;
import subtitle.TimedCues;

public interface SubtitleParser {
    void decodeFrame(byte[] data, int offset, int length, OutputOptions options, Consumer<TimedCues> callback);

    /** How new cues replace earlier ones (media3's cue replacement behaviour). */
    int getCategory();
}

// Stand-in for Glide 4's VideoDecoder media initializer (not public API): points a MediaExtractor or
// MediaMetadataRetriever at a video source.
package media;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public interface MediaInitializer {
    void initializeExtractor(MediaExtractor extractor, Object source) throws IOException;

    void initializeRetriever(MediaMetadataRetriever retriever, Object source);
}

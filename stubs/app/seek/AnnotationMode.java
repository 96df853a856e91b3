// Stand-in for media3's SEI/caption payload consumer (media3 is not in this build): hands the frames
// of one sample at timeUs to the tracks.
package app.seek;

import app.player.watch.ParsableBytes;

public interface AnnotationMode {
    void dispatchFrames(long timeUs, ParsableBytes frames);
}

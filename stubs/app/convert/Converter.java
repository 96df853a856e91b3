// Stand-in for media3's MediaCodecUtil.ScoreProvider (media3 is not in this build): scores a candidate.
package app.convert;

public interface Converter {
    int getScore(Object candidate);
}

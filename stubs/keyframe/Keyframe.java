// Stand-in for Lottie's Keyframe (Lottie is not in this build): start and end values over a frame range.
package keyframe;

public class Keyframe {
    public Object startValue;
    public Object endValue;
    public float startFrame;
    public Float endFrame;
}

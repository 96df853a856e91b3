// Stand-in for Lottie's BaseKeyframeAnimation.KeyframesWrapper (package-private in Lottie): the
// keyframes an animation reads its current value from.
package animation;

import keyframe.Keyframe;

public interface KeyframeSource {
    boolean isEmpty();

    boolean hasValueChanged(float progress);

    Keyframe getCurrentKeyframe();

    float getStartProgress();

    float getEndProgress();

    boolean isCached(float progress);
}

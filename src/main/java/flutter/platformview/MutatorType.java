/*
 * Kinds of mutation applied to a platform view: three clip kinds, a transform and opacity.
 */
package flutter.platformview;

public enum MutatorType {
    CLIP_RECT,
    CLIP_RRECT,
    CLIP_PATH,
    TRANSFORM,
    OPACITY
}

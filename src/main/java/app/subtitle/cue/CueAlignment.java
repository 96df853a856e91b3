/*
 * Lists the three alignment choices, left, center and right, that CueStyle holds.
 */
package app.subtitle.cue;

public enum CueAlignment {
    LEFT, CENTER, RIGHT
}

// Stand-in for the Qualcomm GAIA client library (not served by any registry): a gesture.
package gestures;

public interface Gesture {
}

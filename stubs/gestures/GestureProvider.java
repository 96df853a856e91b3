// Stand-in for the Qualcomm GAIA client library (not served by any registry): makes gestures from
// their ids and lists the known ones with the id range.
package gestures;

public interface GestureProvider {
    Gesture createGesture(int gesture, int context);

    Gesture[] getGestures();

    int getPrimaryValue();

    int getSecondaryValue();
}

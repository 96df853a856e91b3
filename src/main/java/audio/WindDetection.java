/*
 * Maps 0 and 1 to WIND_NOT_DETECTED and WIND_DETECTED; fromValue returns null for any other
 * number.
 */
package audio;

public enum WindDetection {
    WIND_NOT_DETECTED(0),
    WIND_DETECTED(1);

    private static final WindDetection[] VALUES = values();
    private final int value;

    private WindDetection(int value) {
        this.value = value;
    }

    public static WindDetection fromValue(int value) {
        for(WindDetection detection: WindDetection.VALUES) {
            if(detection.value == value) {
                return detection;
            }
        }
        return null;
    }
}

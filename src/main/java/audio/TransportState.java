/*
 * Maps 0 and 1 to PAUSED and RESUMED, with fromValue returning null for any other number.
 */
package audio;

public enum TransportState {
    PAUSED(0),
    RESUMED(1);

    private static final TransportState[] VALUES = values();
    private final int value;

    private TransportState(int value) {
        this.value = value;
    }

    public static TransportState fromValue(int value) {
        for(TransportState state: TransportState.VALUES) {
            if(state.value == value) {
                return state;
            }
        }
        return null;
    }
}

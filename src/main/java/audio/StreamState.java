/*
 * Maps 0 and 1 to PAUSED and RESUMED; any other number gives null from fromValue.
 */
package audio;

public enum StreamState {
    PAUSED(0),
    RESUMED(1);

    private static final StreamState[] VALUES = values();
    private final int value;

    private StreamState(int value) {
        this.value = value;
    }

    public static StreamState fromValue(int value) {
        for(StreamState state: StreamState.VALUES) {
            if(state.value == value) {
                return state;
            }
        }
        return null;
    }
}

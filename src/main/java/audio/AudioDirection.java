/*
 * Maps the wire numbers 0 and 1 to OUT and IN; fromValue returns null for any other number.
 */
package audio;

public enum AudioDirection {
    OUT(0),
    IN(1);

    private static final AudioDirection[] VALUES = values();
    private final int value;

    private AudioDirection(int value) {
        this.value = value;
    }

    public static AudioDirection fromValue(int value) {
        for(AudioDirection direction: AudioDirection.VALUES) {
            if(direction.value == value) {
                return direction;
            }
        }
        return null;
    }
}

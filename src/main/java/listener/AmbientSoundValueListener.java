package listener;

/** The ambient sound row's level bar listener: the touch action and the level. */
public interface AmbientSoundValueListener {
    void onValueChange(int action, int value);
}

package listener;


public class AmbientSoundValueListener {
}

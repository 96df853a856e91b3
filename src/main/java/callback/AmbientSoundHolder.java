package callback;


public class AmbientSoundHolder {
}

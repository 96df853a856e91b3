package holder;


public class AmbientSoundHolder {
}

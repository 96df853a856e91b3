package helper;


public class AmbientSoundController {
}

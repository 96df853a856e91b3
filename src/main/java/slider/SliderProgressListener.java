package slider;


public class SliderProgressListener {
}

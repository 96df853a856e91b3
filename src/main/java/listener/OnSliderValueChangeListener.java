package listener;


public class OnSliderValueChangeListener {
}

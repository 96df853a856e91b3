package listener;


public class ItemSliderValueListener {
}

package bindings;


public class ItemDistortionControlBinding {
}

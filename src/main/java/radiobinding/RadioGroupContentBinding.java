package radiobinding;


public class RadioGroupContentBinding {
    public RadioGroupContentBinding(Object a0, Object a1, Object a2) {
    }
}

package checkbox;


public class CheckBoxContentBinding {
    public CheckBoxContentBinding(Object a0, Object a1, Object a2, Object a3, Object a4, int a5) {
    }
}

package combinations;


public class ItemCombinationsBinding {
    public ItemCombinationsBinding(Object a0, int a1, Object a2) {
    }
}

package mp;


public class a_2 {
    public a_2(Object a0, int a1) {
    }
}

package v7;


public class e_2 {
    public e_2(Object a0, int a1) {
    }
}

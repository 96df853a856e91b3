package control;


public class Sp3Controller {
    public Sp3Controller(Object a0, Object a1, Object a2) {
    }
}

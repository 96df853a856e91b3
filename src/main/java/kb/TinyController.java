package kb;

import ka17model.Ka17CommandModel;

/** Tiny commands; same report framing as the KA17. sendValue sets the EQ preset (240 = off). */
public class TinyController extends Ka17CommandModel {
    public void sendValue(int value) {
        setEq(value);
    }
}

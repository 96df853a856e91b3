package ja11model;

import ka17model.Ka17CommandModel;

/** JA11 commands; same report framing as the KA17. */
public class Ja11CommandModel extends Ka17CommandModel {
    public void setEqIndex(int index) {
        setEq(index);
    }
}

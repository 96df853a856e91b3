package model;

import ka17model.Ka17CommandModel;

/** KA15 commands; same report framing as the KA17. sendCommand sets the EQ preset. */
public class Ka15Model extends Ka17CommandModel {
    public void sendCommand(int value) {
        setEq(value);
    }
}

package com.android.fiiosync.injection;

/**
 * One input event for the player, sent as JSON: type 0 a key (action, keyCode), type 1 a touch
 * (action, pointerId, pressure, position, buttons).
 */
public class ControlMessage {
    public int type;
    public int action;
    public int keyCode;
    public int pointerId;
    public int pressure;
    public Position position;
    public int buttons;
}

// Stand-in for the shrunk state update function a_2 (a media3 Function): apply_2 gives the new state;
// kind 3 replaces the state with the value it was made with, other kinds keep it.
package com.yalantis.ucrop;

public class a_2 {
    public final int value;
    public final int kind;

    public a_2(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public Object apply_2(Object state) {
        return kind == 3 ? (Object) value : state;
    }
}

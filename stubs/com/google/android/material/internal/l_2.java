// Stand-in for the data binding runtime's weak-listener factory (a kind-numbered class under a
// made-up material name; data binding is not on Maven Central). ViewBindingBase only keeps one.
package com.google.android.material.internal;

public final class l_2 {
    public final int kind;

    public l_2(int kind) {
        this.kind = kind;
    }
}

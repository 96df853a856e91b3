// Stand-in for the flutter_secure_storage plugin's cipher factory (shrunk name a_2; the plugin is not served):
// it only carries the kind its caller picks.
package com.it_nomads.fluttersecurestorage.ciphers;

public final class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }
}

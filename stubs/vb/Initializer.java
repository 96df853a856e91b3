// Stand-in for the shrunk eager component initializer (vb) that AppHostApi serves, with its three no-op hooks.
package vb;

public interface Initializer {
    void initialize();

    void i0();

    void K();

    void n0();
}

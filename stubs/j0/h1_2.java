// Stand-in (compile only) for a library internal that MultiTypeAdapter names h1_2;
// no registry serves it under this name. Only the members those kinds use.
package j0;

public class h1_2 {
    public <T> T a0() { return null; }
    public <T> T getHeight() { return null; }
    public <T> T getWidth() { return null; }
}

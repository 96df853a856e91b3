// Stand-in for the shrunk callback that a posted action hands one int value to.
package app.colorstate;

public abstract class ColorMath {
    public abstract void apply(int value);
}

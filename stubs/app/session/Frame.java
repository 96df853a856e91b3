// Stand-in (compile only) for a library internal that CallbackAdapter names Frame;
// no registry serves it under this name. Only the members those kinds use.
package app.session;

public class Frame {
    public Object state;
    public int sumFirst;
    public int sumSecond;
}

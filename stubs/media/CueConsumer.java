// Stand-in (compile only) for a library internal that ResourceHolder names CueConsumer;
// no registry serves it under this name. Only the members those kinds use.
package media;

public class CueConsumer {
    public <T> T accept(Object a0) { return null; }
}

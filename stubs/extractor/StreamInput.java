// Stand-in (compile only) for a library internal that SharedAdapter names StreamInput;
// no registry serves it under this name. Only the members those kinds use.
package extractor;

public class StreamInput {
    public int peekPosition;
    public Object position;
    public StreamInput(Object a0, Object a1, Object a2) {}
    public StreamInput() {}
}

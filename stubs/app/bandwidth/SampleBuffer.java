// Stand-in (compile only) for a library internal that DispatchTask names SampleBuffer;
// no registry serves it under this name. Only the members those kinds use.
package app.bandwidth;

public class SampleBuffer {
    public int count;
    public int index;
    public Object samples;
    public int total;
}

// Stand-in for media3's SlidingPercentile (not served by Maven Central): the weighted bandwidth
// samples it keeps, with its index and its sample and weight totals.
package app.bandwidth;

import java.util.ArrayList;

public final class SampleBuffer {
    public final ArrayList<Object> samples = new ArrayList<>();
    public int index = -1;
    public int count;
    public int total;
}

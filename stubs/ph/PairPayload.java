// Stand-in for the shrunk two-value reply payload (ph).
package ph;

public class PairPayload {
    public int first;
    public int second;
}

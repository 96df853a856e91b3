// Stand-in for the shrunk one-value reply payload (ph).
package ph;

public class ValuePayload {
    public int value;
}

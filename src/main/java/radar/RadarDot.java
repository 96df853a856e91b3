package radar;

/** A dot on the scanning radar: its ring, angle (radians), distance, size factor and alpha. */
public class RadarDot {
    public int ring;
    public float angle;
    public float radius;
    public float sizeFactor = 1f;
    public int alpha = 255;
}

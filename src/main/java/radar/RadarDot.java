package radar;


public class RadarDot {
}

// Stand-in for the shrunk callback that receives one region (position, size) with its payload.
package plugin;

public interface RegionProcessor {
    void onProcess(double x, double y, double width, double height, Object payload);
}

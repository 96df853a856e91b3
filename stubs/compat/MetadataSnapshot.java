// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): one camera's metadata.
package compat;

public class MetadataSnapshot {
}

// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): reads a camera's metadata for a use-case graph.
package graph;

import compat.MetadataSnapshot;
import usecase.GraphContext;

public class MetadataReader {
    public final GraphContext graphContext;
    public final MetadataSnapshot metadata;

    public MetadataReader(GraphContext graphContext, MetadataSnapshot metadata) {
        this.graphContext = graphContext;
        this.metadata = metadata;
    }
}

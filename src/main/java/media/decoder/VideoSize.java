package media.decoder;

import java.util.Objects;

/**
 * A decodable picture size; equal sizes count once in the suggestion sets.
 */
public final class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoSize && ((VideoSize) o).width == width && ((VideoSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height);
    }
}

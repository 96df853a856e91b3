// Stand-in for CameraX's SurfaceConfig (shrunk p0): a surface's format class, size tier and stream use case.
package p0;

import java.util.HashMap;

public final class StreamConfig {
    public static final StreamUseCase DEFAULT_USE_CASE = StreamUseCase.DEFAULT;
    public static final SizeCategory[] SPEC_TABLE_SIZES = {SizeCategory.S720P_16_9, SizeCategory.S1440P_4_3};
    /** ImageFormat value to format class: PRIVATE, YUV_420_888, JPEG, JPEG_R, RAW_SENSOR. */
    public static final HashMap<Integer, FormatType> FORMAT_TYPES = new HashMap<>();

    static {
        FORMAT_TYPES.put(34, FormatType.PRIV);
        FORMAT_TYPES.put(35, FormatType.YUV);
        FORMAT_TYPES.put(256, FormatType.JPEG);
        FORMAT_TYPES.put(4101, FormatType.JPEG_R);
        FORMAT_TYPES.put(32, FormatType.RAW);
    }

    public final FormatType type;
    public final SizeCategory size;
    public final StreamUseCase streamUseCase;

    public StreamConfig(FormatType type, SizeCategory size, StreamUseCase streamUseCase) {
        this.type = type;
        this.size = size;
        this.streamUseCase = streamUseCase;
    }
}

/*
 * Pairs a codec name with its AVC video capabilities, as collected by
 * DecoderSelector.listAvcDecoders for size and rate checks.
 */
package media.decoder;

import android.media.MediaCodecInfo;

public final class DecoderInfo {
    public final String name;
    public final MediaCodecInfo.VideoCapabilities videoCapabilities;

    public DecoderInfo(String name, MediaCodecInfo.VideoCapabilities videoCapabilities) {
        this.name = name;
        this.videoCapabilities = videoCapabilities;
    }
}

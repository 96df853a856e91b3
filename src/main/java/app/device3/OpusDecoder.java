package app.device3;

import app.bluetooth2.OpusCodec;

public final class OpusDecoder {
    /**
     * Long arguments are narrowed with intValue. Any failure is logged and rethrown as
     * BridgeException whose code is its message.
     */
    public final byte[] decodeOpusToPcm(byte[] data, Long channels, Long sampleRate, Long frameSize) {
        try {
            return OpusCodec.decodeToPcm(data, channels.intValue(), sampleRate.intValue(), frameSize.intValue());
        } catch (Exception error) {
            app.log.Logger2.error("DeviceFunHostApi", "decodeOpusToPcm: " + error.getMessage(), error);
            throw new app.pigeon.BridgeException(error.getMessage(), null, null);
        }
    }
}

/*
 * Implements Transformation in one of two ways: it passes a Frame through unchanged, or it pulls
 * the bytes from the ByteBuffer inside the frame's payload and returns them as a ByteResult. The
 * mode field picks the path: 0 is the identity, and any other value extracts bytes.
 */
package data.transform;

import payload.Holder;
import payload.Payload;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import bytes.ByteResult;

import arrays.ArraySlice;

import pool.BufferPool;

import config.Options;

import media.Frame;

public final class ByteArrayTransformation implements Transformation {

    /**
     * Shared instance with mode 0, which returns each frame as it is.
     */
    public static final ByteArrayTransformation identity;

    public final int mode;

    static {
        identity = new ByteArrayTransformation(0);
    }

    public ByteArrayTransformation(int i) {
        mode = i;
    }

    @Override
    public final Frame transform(Frame frame, Options options) {
        switch (mode) {
            case 0:
                return frame;
            default:
                // frame.get() must be a Holder whose state.payload is a Payload, or the cast
                // throws ClassCastException. asReadOnlyBuffer makes a view with its own position,
                // so reading from it leaves the payload buffer's position alone.
                ByteBuffer buffer = ((Payload) ((Holder) frame.get()).state.payload)
                        .content.buffer.asReadOnlyBuffer();
                AtomicReference sharedBuffer = BufferPool.sharedBuffer;
                ArraySlice slice;
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    byte[] array = buffer.array();
                    int arrayOffset = buffer.arrayOffset();
                    int limit = buffer.limit();
                    slice = new ArraySlice(arrayOffset, limit, array);
                } else {
                    slice = null;
                }
                byte[] dest;
                // When the slice spans the whole backing array, that array is returned without
                // copying.
                if (slice != null
                        && slice.offset == 0
                        && slice.limit == slice.data.length) {
                    dest = buffer.array();
                } else {
                    // The position is reset to 0 so bytes 0 up to the limit are copied whatever
                    // the source position is. For example, limit 128 with position 40 still gives
                    // a 128-byte array.
                    ByteBuffer readonly = buffer.asReadOnlyBuffer();
                    dest = new byte[readonly.limit()];
                    ((Buffer) readonly).position(0);
                    readonly.get(dest);
                }
                return new ByteResult(dest);
        }
    }
}

// Stand-in for Flutter's io.flutter.plugin.common.StandardMessageCodec (Flutter is not served):
// the standard binary format (little-endian) for null, booleans, numbers, strings, byte/int/long/
// double arrays, lists and maps. Pigeon codecs extend it with their own type bytes.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec {
    /**
     * A null message is written as the single byte 0 here; Flutter's encodeMessage returns null
     * instead.
     */
    public ByteBuffer encodeMessage(Object message) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeValue(stream, message);
        ByteBuffer buffer = ByteBuffer.allocateDirect(stream.size());
        buffer.put(stream.toByteArray());
        return buffer;
    }

    /**
     * A null buffer throws here, where Flutter returns null, and bytes left over after the value
     * are not reported, where Flutter throws "Message corrupted".
     */
    public Object decodeMessage(ByteBuffer message) {
        message.order(ByteOrder.nativeOrder());
        return readValue(message);
    }

    public final Object readValue(ByteBuffer buffer) {
        return readValueOfType(buffer.get(), buffer);
    }

    public Object readValueOfType(byte type, ByteBuffer buffer) {
        // Byte order is forced to little-endian, overriding the native order decodeMessage set;
        // Flutter reads in native order.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        switch (type) {
            case 0: return null;
            case 1: return Boolean.TRUE;
            case 2: return Boolean.FALSE;
            case 3: return buffer.getInt();
            case 4: return buffer.getLong();
            case 6: align(buffer, 8); return buffer.getDouble();
            // Type 5 decodes as a string here; Flutter reads it as a hex BigInteger.
            case 5:
            case 7: {
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            case 8: {
                byte[] bytes = new byte[readSize(buffer)];
                buffer.get(bytes);
                return bytes;
            }
            case 9: {
                int[] values = new int[readSize(buffer)];
                align(buffer, 4);
                buffer.asIntBuffer().get(values);
                buffer.position(buffer.position() + 4 * values.length);
                return values;
            }
            case 10: {
                long[] values = new long[readSize(buffer)];
                align(buffer, 8);
                buffer.asLongBuffer().get(values);
                buffer.position(buffer.position() + 8 * values.length);
                return values;
            }
            case 11: {
                double[] values = new double[readSize(buffer)];
                align(buffer, 8);
                buffer.asDoubleBuffer().get(values);
                buffer.position(buffer.position() + 8 * values.length);
                return values;
            }
            case 12: {
                int size = readSize(buffer);
                ArrayList<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(readValue(buffer));
                return list;
            }
            case 13: {
                int size = readSize(buffer);
                HashMap<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) map.put(readValue(buffer), readValue(buffer));
                return map;
            }
            // Type 14, Flutter's float array, falls here and is rejected.
            default: throw new IllegalArgumentException("Message corrupted");
        }
    }

    public void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(0);
        } else if (value instanceof Boolean) {
            stream.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            stream.write(3);
            writeLE(stream, ((Number) value).intValue(), 4);
        } else if (value instanceof Long) {
            stream.write(4);
            writeLE(stream, (Long) value, 8);
        } else if (value instanceof Float || value instanceof Double) {
            stream.write(6);
            pad(stream, 8);
            writeLE(stream, Double.doubleToLongBits(((Number) value).doubleValue()), 8);
        } else if (value instanceof CharSequence) {
            stream.write(7);
            byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
            writeSize(stream, bytes.length);
            stream.write(bytes, 0, bytes.length);
        } else if (value instanceof byte[]) {
            stream.write(8);
            writeSize(stream, ((byte[]) value).length);
            stream.write((byte[]) value, 0, ((byte[]) value).length);
        } else if (value instanceof int[]) {
            stream.write(9);
            writeSize(stream, ((int[]) value).length);
            pad(stream, 4);
            for (int v : (int[]) value) writeLE(stream, v, 4);
        } else if (value instanceof long[]) {
            stream.write(10);
            writeSize(stream, ((long[]) value).length);
            pad(stream, 8);
            for (long v : (long[]) value) writeLE(stream, v, 8);
        } else if (value instanceof double[]) {
            stream.write(11);
            writeSize(stream, ((double[]) value).length);
            pad(stream, 8);
            for (double v : (double[]) value) writeLE(stream, Double.doubleToLongBits(v), 8);
        } else if (value instanceof List) {
            stream.write(12);
            writeSize(stream, ((List<?>) value).size());
            for (Object item : (List<?>) value) writeValue(stream, item);
        } else if (value instanceof Map) {
            stream.write(13);
            writeSize(stream, ((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else {
            // BigInteger and float[] values, which Flutter encodes, are rejected here.
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    private static int readSize(ByteBuffer buffer) {
        int b = buffer.get() & 0xff;
        if (b < 254) return b;
        if (b == 254) return buffer.getChar();
        return buffer.getInt();
    }

    private static void writeSize(ByteArrayOutputStream stream, int size) {
        if (size < 254) {
            stream.write(size);
        } else if (size <= 0xffff) {
            stream.write(254);
            writeLE(stream, size, 2);
        } else {
            stream.write(255);
            writeLE(stream, size, 4);
        }
    }

    private static void writeLE(ByteArrayOutputStream stream, long value, int bytes) {
        for (int i = 0; i < bytes; i++) stream.write((int) (value >>> (8 * i)));
    }

    private static void pad(ByteArrayOutputStream stream, int alignment) {
        int mod = stream.size() % alignment;
        if (mod != 0) for (int i = 0; i < alignment - mod; i++) stream.write(0);
    }

    private static void align(ByteBuffer buffer, int alignment) {
        int mod = buffer.position() % alignment;
        if (mod != 0) buffer.position(buffer.position() + alignment - mod);
    }
}

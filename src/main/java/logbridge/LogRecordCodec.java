/*
 * Flutter message codec that adds one custom type: a LogRecord travels as type byte 129 followed
 * by its six fields as a standard list, and every other value falls through to
 * StandardMessageCodec. writeValue and readValueOfType must agree on the field order tag, level,
 * msg, line, emitMicros, seq. Reordering one side without the other shifts every field.
 */
package logbridge;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import io.flutter.plugin.common.StandardMessageCodec;

public final class LogRecordCodec extends StandardMessageCodec {
    /**
     * Shared codec object that keeps no state between calls.
     */
    public static final LogRecordCodec INSTANCE = new LogRecordCodec();

    /**
     * -127 is the signed value of byte 129, the tag writeValue writes. So the six list slots are read in
     * the same order writeValue adds them.
     */
    @Override
    public final Object readValueOfType(byte b, ByteBuffer byteBuffer) {
        if (b == -127) {
            // readValue decodes the next value, which for a record is the list that writeValue
            // produced.
            ArrayList<?> arrayList = (ArrayList<?>) readValue(byteBuffer);
            int i = 0;
            LogRecord record = new LogRecord();
            i = i + 1;
            record.tag = (String) arrayList.get(0);
            if (record.tag == null) {
                throw new IllegalStateException("Nonnull field \"tag\" is null.");
            }
            record.level = (String) arrayList.get(i++);
            if (record.level == null) {
                throw new IllegalStateException("Nonnull field \"level\" is null.");
            }
            record.msg = (String) arrayList.get(i++);
            if (record.msg == null) {
                throw new IllegalStateException("Nonnull field \"msg\" is null.");
            }
            record.line = (String) arrayList.get(i++);
            if (record.line == null) {
                throw new IllegalStateException("Nonnull field \"line\" is null.");
            }
            // The standard codec decodes integers that fit in 32 bits as Integer and wider ones as
            // Long, so a small value such as 42 arrives as an Integer and is widened to 42L here.
            Object obj = arrayList.get(i++);
            Long l1 = null;
            if (obj == null) {
                l1 = null;
            } else if (obj instanceof Integer) {
                l1 = Long.valueOf(((Integer) obj).intValue());
            } else {
                l1 = (Long) obj;
            }
            if (l1 == null) {
                throw new IllegalStateException("Nonnull field \"emitMicros\" is null.");
            }
            record.emitMicros = l1;
            Object obj2 = arrayList.get(i++);
            Long l2 = null;
            if (obj2 == null) {
                l2 = null;
            } else if (obj2 instanceof Integer) {
                l2 = Long.valueOf(((Integer) obj2).intValue());
            } else {
                l2 = (Long) obj2;
            }
            if (l2 == null) {
                throw new IllegalStateException("Nonnull field \"seq\" is null.");
            }
            record.seq = l2;
            return record;
        }
        // Every other type byte, including the built-in ones, is decoded by StandardMessageCodec.
        return super.readValueOfType(b, byteBuffer);
    }

    /**
     * Writes tag 129, then the fields as one list. Null fields are written as they are, but readValueOfType
     * rejects them with IllegalStateException.
     */
    @Override
    public final void writeValue(ByteArrayOutputStream byteArrayOutputStream, Object obj) {
        if (obj instanceof LogRecord) {
            // The type byte goes first and the list follows, matching the order the read side
            // expects.
            byteArrayOutputStream.write(129);
            LogRecord l = (LogRecord) obj;
            ArrayList arrayList = new ArrayList(6);
            arrayList.add(l.tag);
            arrayList.add(l.level);
            arrayList.add(l.msg);
            arrayList.add(l.line);
            arrayList.add(l.emitMicros);
            arrayList.add(l.seq);
            // An ArrayList is not a LogRecord, so this call goes to super.writeValue.
            writeValue(byteArrayOutputStream, arrayList);
            return;
        }
        super.writeValue(byteArrayOutputStream, obj);
    }
}

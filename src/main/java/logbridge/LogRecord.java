/*
 * Mutable six-field log entry. equals requires the exact LogRecord class and compares every field,
 * and hashCode hashes the same six fields with Objects.hash, so equal records hash alike.
 */
package logbridge;

import java.util.Objects;

public final class LogRecord {
    public String tag;
    public String level;
    public String msg;
    public String line;
    public Long emitMicros;
    public Long seq;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LogRecord.class != o.getClass()) return false;
        LogRecord record = (LogRecord) o;
        return tag.equals(record.tag)
                && level.equals(record.level)
                && msg.equals(record.msg)
                && line.equals(record.line)
                && emitMicros.equals(record.emitMicros)
                && seq.equals(record.seq);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.tag, this.level, this.msg,
                this.line, this.emitMicros, this.seq);
    }
}

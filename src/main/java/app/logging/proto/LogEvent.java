/*
 * Final-field record of one logged event: two millisecond timestamps, a nullable code, a payload
 * held both as bytes and as text, a timezone offset and nested network details. equals and
 * hashCode both treat the byte payload by content through Arrays, so events with separate but
 * identical arrays match and hash alike. toString prints the byte values as well.
 */
package app.logging.proto;

import java.util.Arrays;
import java.util.Objects;

public final class LogEvent extends LogEventBase {

    public final long eventTimeMs;
    public final Integer eventCode;
    public final long eventUptimeMs;
    /**
     * The array reference is kept as passed in, so later changes to its contents show up in
     * equals, hashCode and toString.
     */
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final NetworkConnectionInfoBase networkConnectionInfo;

    public LogEvent(
            long eventTimeMs,
            Integer eventCode,
            long eventUptimeMs,
            byte[] sourceExtension,
            String sourceExtensionJsonProto3,
            long timezoneOffsetSeconds,
            NetworkConnectionInfoBase networkConnectionInfo
    ) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LogEventBase)) {
            return false;
        }
        LogEventBase e = (LogEventBase) other;
        // Fields are checked in declaration order, returning false at the first mismatch.
        // Primitive longs are compared with != and object fields with Objects.equals.
        if (this.eventTimeMs != ((LogEvent) e).eventTimeMs) return false;
        if (!Objects.equals(this.eventCode, ((LogEvent) e).eventCode)) return false;
        if (this.eventUptimeMs != ((LogEvent) e).eventUptimeMs) return false;
        byte[] src = (e instanceof LogEvent) ? ((LogEvent) e).sourceExtension : ((LogEvent) e).sourceExtension;
        // Arrays.equals matches by length and content, and treats two null arrays as equal.
        if (!Arrays.equals(this.sourceExtension, src)) return false;
        if (!Objects.equals(this.sourceExtensionJsonProto3, ((LogEvent) e).sourceExtensionJsonProto3)) return false;
        if (this.timezoneOffsetSeconds != ((LogEvent) e).timezoneOffsetSeconds) return false;
        return Objects.equals(this.networkConnectionInfo, ((LogEvent) e).networkConnectionInfo);
    }

    @Override
    public final int hashCode() {
        long h = eventTimeMs;
        // Folds the 64-bit time into 32 bits by XORing its two halves, as Long.hashCode does. For
        // example, eventTimeMs = 4294967296 (1L << 32) gives t = 1.
        int t = (int) (h ^ (h >>> 32));
        int mult = 1000003;
        t = (t ^ 1000003) * mult;
        t ^= (eventCode == null ? 0 : eventCode.hashCode());
        t = (t * mult) ^ (int) (eventUptimeMs ^ (eventUptimeMs >>> 32));
        t = (t * mult) ^ Arrays.hashCode(sourceExtension);
        t = (t * mult) ^ (sourceExtensionJsonProto3 == null ? 0 : sourceExtensionJsonProto3.hashCode());
        t = (t * mult) ^ (int) (timezoneOffsetSeconds ^ (timezoneOffsetSeconds >>> 32));
        // This final multiply is split from its XOR but does the same step as the others: multiply
        // by 1000003, then XOR in the nested hash, or 0 when it is null.
        t = t * mult;
        t ^= (networkConnectionInfo == null ? 0 : networkConnectionInfo.hashCode());
        return t;
    }

    @Override
    public final String toString() {
        // Arrays.toString prints byte values such as [1, 2] rather than the array's identity
        // string.
        return "LogEvent{eventTimeMs=" + eventTimeMs
                + ", eventCode=" + eventCode
                + ", eventUptimeMs=" + eventUptimeMs
                + ", sourceExtension=" + Arrays.toString(sourceExtension)
                + ", sourceExtensionJsonProto3=" + sourceExtensionJsonProto3
                + ", timezoneOffsetSeconds=" + timezoneOffsetSeconds
                + ", networkConnectionInfo=" + networkConnectionInfo
                + "}";
    }
}

/*
 * Builds three things for a numeric code: a name taken from the runtime class, a cached hex label,
 * and a cached description that toString returns. Both cached values are Kotlin lazies, computed
 * on first access and then reused.
 */
package ble;

import app.bluetooth2.Strings;

import java.util.Locale;

/**
 * Names a status code (kind 0): name is the class name, lazyName the name with the code in hex and
 * lazyDescription the full description that toString gives.
 */
public abstract class BaseAttribute {
    public final int kind;
    public final int value;
    public final Object name;
    public final Object lazyName;
    public Object lazyDescription;

    public BaseAttribute(int i) {
        this.kind = 0;
        this.value = i;
        // This is the runtime subclass name, e.g. "StatusCode18Hci", not "BaseAttribute".
        this.name = getClass().getSimpleName();

        // Class name followed by the code in upper-case hex, e.g. "Name(0x1A)"
        this.lazyName = kotlin.LazyKt.lazy(() -> {
            String str = (String) this.name;
            int i2 = this.value;
            kotlin.text.CharsKt.checkRadix(16);
            // Masking widens the int as unsigned, so -1 prints as FFFFFFFF; for example, 255 gives
            // "ff", which is upper-cased below to "FF".
            long j = i2 & 0xffffffffL;
            String uuid;
            if (j >= 0) {
                kotlin.text.CharsKt.checkRadix(16);
                uuid = Long.toString(j, 16);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
            } else {
                long j2 = (j >>> 1) / 16 << 1;
                long j3 = j - (16 * j2);
                if (j3 >= 16) {
                    j3 -= 16;
                    j2++;
                }
                kotlin.text.CharsKt.checkRadix(16);
                String l2 = Long.toString(j2, 16);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(l2, "toString(...)");
                kotlin.text.CharsKt.checkRadix(16);
                String l3 = Long.toString(j3, 16);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(l3, "toString(...)");
                uuid = l2 + l3;
            }
            // Locale.ROOT keeps the hex letters the same under locales that have special casing
            // rules.
            String uuid1 = uuid.toUpperCase(Locale.ROOT);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uuid1, "toUpperCase(...)");
            StringBuilder sb = new StringBuilder(str);
            sb.append("(");
            sb.append("0x");
            sb.append(uuid1);
            sb.append(")");
            return sb.toString();
        });

        // This is deferred because getName is abstract: in BaseStatusCode it reads domain, which
        // is only assigned after this constructor returns, so an eager call would see null.
        this.lazyDescription = kotlin.LazyKt.lazy(() ->
            Strings.join(this.getName(), ".", (String) ((kotlin.Lazy<?>) this.lazyName).getValue())
        );
    }

    public abstract String getName();

    @Override
    public String toString() {
        // The constructor always sets kind to 0, so this returns the cached description built from
        // getName and lazyName.
        switch (this.kind) {
            case 0:
                return (String) ((kotlin.Lazy<?>) this.lazyDescription).getValue();
            default:
                return super.toString();
        }
    }
}

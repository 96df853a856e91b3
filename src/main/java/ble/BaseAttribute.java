package ble;

import app.bluetooth2.Strings;

import java.util.Locale;

/**
 * Two unrelated roles picked by constructor: kind 0 names status codes, and kind 1 runs a page
 * search, reusing name, lazyName and lazyDescription for its table, reader and search state.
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
        this.name = getClass().getSimpleName();

        // Class name followed by the code in upper-case hex, e.g. "Name(0x1A)"
        this.lazyName = kotlin.LazyKt.lazy(() -> {
            String str = (String) this.name;
            int i2 = this.value;
            kotlin.text.CharsKt.checkRadix(16);
            // Masking treats the code as unsigned 32-bit, so j is never negative and -1 renders as
            // 0xFFFFFFFF.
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
            String uuid1 = uuid.toUpperCase(Locale.ROOT);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uuid1, "toUpperCase(...)");
            StringBuilder sb = new StringBuilder(str);
            sb.append("(");
            sb.append("0x");
            sb.append(uuid1);
            sb.append(")");
            return sb.toString();
        });

        // Lazy so that getName is not called during construction; BaseStatusCode sets domain only
        // after this constructor returns.
        this.lazyDescription = kotlin.LazyKt.lazy(() ->
            Strings.join(this.getName(), ".", (String) ((kotlin.Lazy<?>) this.lazyName).getValue())
        );
    }

    /**
     * Here value is the window width at which the search stops narrowing.
     */
    public BaseAttribute(q4.f_2 streamInfo, q4.h_2 pageReader, long j, long j8, long j9, long j10, long j11, int i) {
        this.kind = 1;
        this.lazyName = pageReader;
        this.value = i;
        this.name = new q4.d_2(streamInfo, j, j8, j9, j10, j11);
    }

    /**
     * Returns 0 when the input already sits at j; otherwise stores j in the holder and returns 1
     * to request a reposition.
     */
    public static int seekPosition(q4.n_2 input, long j, k3.n_2 positionHolder) {
        if (j == input.getPosition()) {
            return 0;
        }
        positionHolder.a = j;
        return 1;
    }

    public abstract String getName();

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return (String) ((kotlin.Lazy<?>) this.lazyDescription).getValue();
            default:
                return super.toString();
        }
    }

    // Narrows the search range step by step until it is small enough, then seeks
    public int searchPosition(q4.n_2 extractorInput, k3.n_2 positionHolder) {
        q4.h_2 pageReader = (q4.h_2) this.lazyName;
        while (true) {
            q4.e_2 seekState = (q4.e_2) this.lazyDescription;
            long j9 = seekState.f;
            long j10 = seekState.g;
            long j11 = seekState.h;

            // Clearing the state means another search needs prepareSeek first.
            if (j10 - j9 <= this.value) {
                this.lazyDescription = null;
                pageReader.l();
                return seekPosition(extractorInput, j9, positionHolder);
            } else {
                long position = j11 - extractorInput.getPosition();
                // Positions behind the input, or more than 262144 bytes (256 KiB) ahead, are
                // reached by seeking instead of skipping.
                if (position < 0 || position > 262144) {
                    return seekPosition(extractorInput, j11, positionHolder);
                } else {
                    extractorInput.x((int) position);
                    extractorInput.w();
                    q4.g_2 readPage = pageReader.g(extractorInput, seekState.b);
                    long j12 = readPage.b;
                    long j13 = readPage.c;
                    int state = readPage.a;
                    // -3 ends at the current guess, -2 raises the lower bound and -1 lowers the
                    // upper bound. 0 ends at the found page, skipping to it when it is within 256
                    // KiB.
                    if (state != -3) {
                        if (state == -2) {
                            seekState.d = j12;
                            seekState.f = j13;
                            seekState.h =
                                q4.e_2.a(seekState.b, j12, seekState.e,
                                    j13, seekState.g, seekState.c);
                        } else if (state != -1) {
                            if (state != 0) {
                                throw new IllegalStateException("Invalid case");
                            }
                            long j14 = j13 - extractorInput.getPosition();
                            if (j14 >= 0 && j14 <= 262144) {
                                extractorInput.x((int) j14);
                            }
                            this.lazyDescription = null;
                            pageReader.l();
                            return seekPosition(extractorInput, j13, positionHolder);
                        } else {
                            seekState.e = j12;
                            seekState.g = j13;
                            seekState.h =
                                q4.e_2.a(seekState.b, seekState.d, j12,
                                    seekState.f, j13, seekState.c);
                        }
                    } else {
                        this.lazyDescription = null;
                        pageReader.l();
                        return seekPosition(extractorInput, j11, positionHolder);
                    }
                }
            }

        }
    }

    public void prepareSeek(long j) {
        q4.e_2 seekState = (q4.e_2) this.lazyDescription;
        // The same target with live state resumes that search; otherwise a fresh search starts
        // from the table bounds.
        if (seekState == null || seekState.a != j) {
            q4.d_2 table = (q4.d_2) this.name;
            this.lazyDescription =
                new q4.e_2(j, table.a.g(j), table.c, table.d, table.e, table.f);
        }
    }
}

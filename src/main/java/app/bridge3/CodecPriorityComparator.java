/*
 * Comparator with two orderings chosen by kind: by descending score from a HandlerWrapper owner,
 * or by a fixed rank for each CodecCandidate's implementation class.
 */
package app.bridge3;

import android.media.MediaCodec;

import app.codec.CodecCandidate;

import app.encoder.EncoderSource;

import app.speech.RaasrResultListener;

import java.util.Comparator;

/**
 * kind 为 0 时按 {@link HandlerWrapper} 的得分从高到低排序；
 * 其它情况按实现类排序：{@link RaasrResultListener} 与 {@link EncoderSource} 在前，{@link MediaCodec} 在后，其余居中。
 */
public final class CodecPriorityComparator implements Comparator {
    public final int kind;
    public final Object owner;

    public CodecPriorityComparator(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(Object o, Object o2) {
        switch (kind) {
            case 0 -> {
                HandlerWrapper comparator = (HandlerWrapper) owner;
                // Subtracting in reverse puts higher scores first: a score of 1 for o and 0 for o2
                // gives 0 - 1 = -1, so o sorts first.
                return comparator.getScore(o2) - comparator.getScore(o);
            }
            default -> {
                CodecCandidate first = (CodecCandidate) o;
                CodecCandidate second = (CodecCandidate) o2;
                // i stays 0 for RaasrResultListener and EncoderSource, so those classes need no
                // assignment below.
                int i = 0;
                Class cls = first.descriptor.implClass;
                // Ranks are 0, 1 and 2; comparing MediaCodec with EncoderSource yields 2 - 0 = 2,
                // which places MediaCodec after it.
                int i2 = (cls == MediaCodec.class) ? 2 : (cls == RaasrResultListener.class || cls == EncoderSource.class) ? 0 : 1;
                Class cls2 = second.descriptor.implClass;
                if (cls2 == MediaCodec.class) {
                    i = 2;
                } else if (cls2 != RaasrResultListener.class && cls2 != EncoderSource.class) {
                    i = 1;
                }
                return i2 - i;
            }
        }
    }
}

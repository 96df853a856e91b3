/*
 * Static checks that either forward to Kotlin's Intrinsics or throw the standard index and state
 * exceptions themselves. Many names are aliases of one call: every parameter check reaches
 * checkNotNullParameter, and every expression check reaches checkNotNullExpressionValue, each
 * swapping (name, value) into Intrinsics' (value, name) order. The index checks and checkState
 * keep no state and throw only when their condition fails. sanitize trims a throwable's stack
 * trace in place.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null, index and state checks of the Kotlin-compiled code, argument order (name, value): a
 * parameter or property that must not be null, the value of a Java call Kotlin relied on, list
 * indices, a state condition. The failures are Kotlin's own exceptions and messages.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** Kotlin's == on objects: both null, or equals. */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * The seven checks from here through checkNotNull(String, Object) all make this same call, so
     * any of them gives the same exception and message.
     */
    public static void checkNotNullParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullParam(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterIsNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void check(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * No name is passed, so the failure cannot say which value was null.
     */
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /**
     * The expression text given here is what appears in the failure message, in place of a
     * parameter name.
     */
    public static void checkNotNullExpressionValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpression(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Always throws, through Intrinsics, naming the property.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /** 0 <= index < size. */
    public static void checkElementIndex(int index, int size) {
        // Example: size 3 accepts 0, 1 and 2 and rejects 3 and -1; size 0 rejects every index.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    public static void checkIndex(int index, int size) {
        checkElementIndex(index, size);
    }

    /** 0 <= index <= size. */
    public static void checkPositionIndex(int index, int size) {
        // Unlike checkElementIndex, index == size passes, so size 3 accepts 0 to 3; with size 0
        // only 0 passes.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        // fromIndex is tested only against 0 and toIndex only against size, so fromIndex 4,
        // toIndex 2, size 3 passes this test and then fails the order test with
        // IllegalArgumentException; an empty range such as 2..2 passes both.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /** Drops the frames of className from the top of throwable's stack trace, and returns it. */
    public static <T extends Throwable> T sanitize(T throwable, String className) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int first = 0;
        // The loop keeps the last match anywhere in the trace, so everything up to and including
        // the deepest className frame is cut: [A, X, B, X, C] with className X gives first 4 and
        // keeps only [C]; with no match, first stays 0 and the whole trace is kept.
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                first = i + 1;
            }
        }
        // The same throwable is changed and returned, so a caller can write throw sanitize(e,
        // name).
        throwable.setStackTrace(java.util.Arrays.copyOfRange(trace, first, trace.length));
        return throwable;
    }
}

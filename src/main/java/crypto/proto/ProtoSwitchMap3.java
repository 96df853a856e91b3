/*
 * Maps each MethodToInvoke constant's ordinal to a case number, 1 through 7 in the listed order,
 * so code can switch on those numbers instead of the enum.
 */
package crypto.proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.MethodToInvoke;

public abstract class ProtoSwitchMap3 {
    public static final int[] $SwitchMap$com$google$crypto$tink$shaded$protobuf$z_2;

    static {
        // Sized by the enum's constant count at class load, with 0 for any constant not assigned.
        // Each lookup is guarded separately against NoSuchFieldError, so one absent constant
        // leaves its slot at 0 without aborting the static initializer.
        int[] iArr = new int[MethodToInvoke.values().length];
        try {
            iArr[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$google$crypto$tink$shaded$protobuf$z_2 = iArr;
    }
}

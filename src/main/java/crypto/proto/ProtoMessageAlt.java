/*
 * Same shape as ProtoMessage: the a0_2 message goes to the x_2 superclass, a() returns the
 * inherited field a, and clone() delegates to the inherited d_3().
 */
package crypto.proto;

import com.google.crypto.tink.shaded.protobuf.a0_2;
import com.google.crypto.tink.shaded.protobuf.v0_2;
import com.google.crypto.tink.shaded.protobuf.x_2;

public final class ProtoMessageAlt extends x_2 implements v0_2 {
    public ProtoMessageAlt(a0_2 message) {
        super(message);
    }

    @Override
    public final a0_2 a() {
        return this.a;
    }

    @Override
    public final Object clone() {
        return d_3();
    }
}

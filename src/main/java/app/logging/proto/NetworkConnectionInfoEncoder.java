/*
 * Stateless shared encoder that casts value to NetworkConnectionInfo and passes its networkType
 * and then its mobileSubtype to ctx, each under its named field constant.
 */
package app.logging.proto;

import java.io.IOException;

import mf.c_2;
import mf.d_2;
import mf.e_2;

public final class NetworkConnectionInfoEncoder implements d_2 {

    public static final NetworkConnectionInfoEncoder INSTANCE =
            new NetworkConnectionInfoEncoder();

    public static final c_2 networkTypeField =
            c_2.c("networkType");

    public static final c_2 mobileSubtypeField =
            c_2.c("mobileSubtype");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        NetworkConnectionInfoBase base = (NetworkConnectionInfoBase) value;
        e_2 ctx = (e_2) context;
        // value must be a NetworkConnectionInfo, because both fields are read from that concrete
        // class.
        NetworkConnectionInfo info = (NetworkConnectionInfo) base;

        ctx.add(networkTypeField, info.networkType);
        ctx.add(mobileSubtypeField, info.mobileSubtype);
    }
}

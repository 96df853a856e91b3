/*
 * Stateless shared encoder that passes a client info's two fields to ctx, clientType first and
 * then the nested Android details, each under its own named constant.
 */
package app.logging.proto;

import java.io.IOException;

import mf.c_2;
import mf.d_2;
import mf.e_2;

public final class ClientInfoEncoder implements d_2 {

    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final c_2 clientTypeField =
            c_2.c("clientType");
    public static final c_2 androidClientInfoField =
            c_2.c("androidClientInfo");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ClientInfoBase info = (ClientInfoBase) value;
        e_2 ctx = (e_2) context;

        // Both calls read from the concrete ClientInfo class, so value must be an instance of that
        // class.
        ctx.add(clientTypeField, ((ClientInfo) info).clientType);
        ctx.add(androidClientInfoField, ((ClientInfo) info).androidClientInfo);
    }
}

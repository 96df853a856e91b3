/*
 * Stateless encoder, shared through INSTANCE, that passes a batched request's list of log requests
 * to ctx.add under the single logRequest field constant.
 */
package app.logging.proto;

import java.io.IOException;
import java.util.ArrayList;

import mf.c_2;
import mf.d_2;
import mf.e_2;

public final class BatchedLogRequestEncoder implements d_2 {

    public static final BatchedLogRequestEncoder INSTANCE = new BatchedLogRequestEncoder();
    public static final c_2 logRequestField =
            c_2.c("logRequest");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        BatchedLogRequestBase request = (BatchedLogRequestBase) value;
        e_2 ctx = (e_2) context;
        // The whole list goes in one add call; no per-element loop happens here.
        ArrayList logRequests = ((BatchedLogRequest) request).logRequests;
        ctx.add(logRequestField, logRequests);
    }
}

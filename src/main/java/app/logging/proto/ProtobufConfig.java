/*
 * Fills an encoder registry. For each of six log message types it takes that encoder's shared
 * INSTANCE and registers it twice, once under the base class and once under the concrete class. No
 * state is kept, so configure gives the same registrations on every builder it is run against.
 */
package app.logging.proto;

import nf.a_2;
import nf.b_2;

public final class ProtobufConfig implements a_2 {

    public static final ProtobufConfig INSTANCE = new ProtobufConfig();

    @Override
    public final void configure(b_2 builder) {
        BatchedLogRequestEncoder logReqEncoder = BatchedLogRequestEncoder.INSTANCE;
        // Both registrations share one encoder object, keyed first by the base type and then by
        // the concrete type.
        builder.registerEncoder(BatchedLogRequestBase.class, logReqEncoder);
        builder.registerEncoder(BatchedLogRequest.class, logReqEncoder);

        LogSourceEncoder sourceEncoder = LogSourceEncoder.INSTANCE;
        builder.registerEncoder(LogSourceBase.class, sourceEncoder);
        builder.registerEncoder(LogSource.class, sourceEncoder);

        ClientInfoEncoder clientInfoEncoder = ClientInfoEncoder.INSTANCE;
        builder.registerEncoder(ClientInfoBase.class, clientInfoEncoder);
        builder.registerEncoder(ClientInfo.class, clientInfoEncoder);

        AndroidClientInfoEncoder androidEncoder = AndroidClientInfoEncoder.INSTANCE;
        builder.registerEncoder(AndroidClientInfoBase.class, androidEncoder);
        builder.registerEncoder(AndroidClientInfo.class, androidEncoder);

        LogEventEncoder logEventEncoder = LogEventEncoder.INSTANCE;
        builder.registerEncoder(LogEventBase.class, logEventEncoder);
        builder.registerEncoder(LogEvent.class, logEventEncoder);

        NetworkConnectionInfoEncoder netEncoder = NetworkConnectionInfoEncoder.INSTANCE;
        builder.registerEncoder(NetworkConnectionInfoBase.class, netEncoder);
        builder.registerEncoder(NetworkConnectionInfo.class, netEncoder);
    }
}

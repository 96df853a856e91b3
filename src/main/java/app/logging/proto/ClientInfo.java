/*
 * Value pairing a client type with its Android client details, with equals, hashCode and toString
 * built from those two fields.
 */
package app.logging.proto;

import java.util.Objects;

public final class ClientInfo extends ClientInfoBase {
    public final ClientType clientType;
    public final AndroidClientInfo androidClientInfo;

    public ClientInfo(ClientType clientType, AndroidClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientInfoBase)) return false;
        ClientInfoBase that = (ClientInfoBase) other;
        // clientType is compared null-tolerantly through Objects.equals. androidClientInfo is
        // compared with its own equals, which reads all twelve of its fields.
        return Objects.equals(clientType, ((ClientInfo) that).clientType) &&
                androidClientInfo.equals(((ClientInfo) that).androidClientInfo);
    }

    @Override
    public final int hashCode() {
        int h = clientType == null ? 0 : clientType.hashCode();
        // Same fold as the other records: (clientTypeHash ^ 1000003) * 1000003, then XOR in
        // androidClientInfo's hash.
        h = (h ^ 1000003) * 1000003 ^ androidClientInfo.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + clientType + ", androidClientInfo=" + androidClientInfo + "}";
    }
}

// Stand-in for the Qualcomm GAIA client's error publishers (the GAIA library is not served): tell
// subscribers that fetching a piece of device or protocol information failed.
package publish;

import gaia.ErrorReason;
import gaia.InfoType;
import protocol.ProtocolInfo;

public interface ErrorPublisher {
    void publishGaiaError(InfoType info, ErrorReason reason);

    void publishProtocolError(ProtocolInfo info, ErrorReason reason);
}

// Stand-in for the Qualcomm GAIA client's DeviceInformationSubscriber: a failed information request.
package observer;

import gaia.ErrorReason;

public interface DeviceInfoObserver {
    void onInfoError(Object info, ErrorReason reason);
}

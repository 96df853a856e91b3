// Stand-in for the Qualcomm GAIA client's device handler (the GAIA library is not served): the
// feature mode it runs in and the follow-up it posts 1000 ms after an upgrade-mode event.
package jk;

import feature.AsrResultListener;

public class DeviceHandler {
    public AsrResultListener mode;
    public Runnable followUp;
}

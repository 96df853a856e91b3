/*
 * Serializable settings for one session. The boxed flags and volume start at false and 0, while
 * sessionId, options and header start null. Writing it fails if a non-null referenced object is
 * not itself Serializable.
 */
package session.model;

import java.io.Serializable;
import java.util.UUID;

import app.device2.HmDevice;

import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.DeviceProtocol;

public final class SessionConfig implements Serializable {

    public UUID sessionId;
    public HmDevice options;
    public DeviceProtocol header;
    public Boolean enabled = false;
    public Boolean muted = false;
    public Integer volume = 0;
    public Boolean repeat = false;
}

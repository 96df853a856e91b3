/*
 * Keeps a CameraControl bound to the current camera session. When a session arrives, the control
 * is detached, re-attached with the config from ConfigSource, and activated on it. On reset, start
 * and stop requests still waiting are failed with InactiveException, and then the control is
 * detached.
 */
package camera;

import app.async.PacketBuffer;

import camera.control.CameraControl;
import camera.core.CameraSession;
import camera.core.ConfigSource;
import camera.core.ControlSessionHelper;
import camera.core.ReadCallback;
import camera.errors.InactiveException;

public final class CameraControlSession implements ReadCallback {
    public CameraSession activeSession;
    public final CameraControl cameraControl;
    public final ConfigSource configSource;
    public final ControlSessionHelper controller;

    public CameraControlSession(CameraControl cameraControl, ConfigSource configSource, ControlSessionHelper controller) {
        this.cameraControl = cameraControl;
        this.configSource = configSource;
        this.controller = controller;
    }

    @Override
    public void onSession(CameraSession session) {
        // Stored even when null. A null session only clears the field and leaves the control as it
        // was.
        this.activeSession = session;
        if (session != null) {
            ControlSessionHelper controlSessionHelper = this.controller;
            CameraControl cameraControl2 = this.cameraControl;
            // Detach comes before attach, so a control left attached by an earlier session is
            // detached before it is attached with the current config.
            controlSessionHelper.detach(cameraControl2);
            controlSessionHelper.attach(cameraControl2, this.configSource.config);
            cameraControl2.activate(session, false);
        }
    }

    @Override
    public void reset() {
        CameraControl cameraControl = this.cameraControl;
        // Both pending buffers are taken and cleared under the control's lock. Each is therefore
        // failed once, and a later reset finds nothing to fail.
        synchronized (cameraControl.lock) {
            PacketBuffer packetBuffer = cameraControl.pendingStart;
            if (packetBuffer != null) {
                cameraControl.pendingStart = null;
                packetBuffer.fail(new InactiveException("The camera control has became inactive."));
            }
            PacketBuffer packetBuffer2 = cameraControl.pendingStop;
            if (packetBuffer2 != null) {
                cameraControl.pendingStop = null;
                packetBuffer2.fail(new InactiveException("The camera control has became inactive."));
            }
        }
        // Detaching happens after the lock is released, and activeSession is kept.
        this.controller.detach(this.cameraControl);
    }
}

/*
 * Builds its own coroutine scope from the parent job and the config's context field h, then starts
 * StatusMonitorBlock in that scope when the object is created. Status values go to stateFlow,
 * which is seeded with h0.n_2.a and exposed read-only through stateProducer. stateBuffer, made
 * with 0, 0 and SUSPEND and wrapped as cameraEvents, carries plain signals, and eventFlow wraps
 * AvailabilityFlowBlock. close cancels the job and the scope.
 */
package app.camera;

import android.hardware.camera2.CameraManager;

import app.util.e8_2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;

// Tracks the status of one camera id and exposes it through flows.
public final class CameraStatusMonitor implements AutoCloseable {

    public final f0.v_2 cameraConfig;
    public final String cameraId;
    public final CameraManager cameraManager;
    public final bp.d_2 scope;

    public final vo.a_2 closed;

    public final zo.q0_2 stateFlow;
    public final zo.a0_2 stateProducer;
    public final zo.f0_2 stateBuffer;

    public final wo.b1_2 monitorJob;
    public final zo.z_2 cameraEvents;
    public final zo.c_2 eventFlow;

    public CameraStatusMonitor(
            un.a_2 cameraManagerProvider,
            f0.v_2 config,
            String cameraId,
            wo.b1_2 parentJob) {
        // The provider is read once here; later calls reuse this CameraManager.
        CameraManager cameraManager = (CameraManager) cameraManagerProvider.get();
        this.cameraConfig = config;
        this.cameraId = cameraId;
        this.cameraManager = cameraManager;

        // The scope's context joins config.h with a wo.v_2 labelled "CXCP-CameraStatusMonitor" and
        // is tied to parentJob through wo.w1_2.
        bp.d_2 monitorScope = wo.z_2.b(ed.m0_2.b(new wo.w1_2(parentJob),
                                                        config.h.plus(new wo.v_2("CXCP-CameraStatusMonitor"))));
        this.scope = monitorScope;
        this.closed = e8_2.a(false);

        this.stateFlow = zo.g0_2.b(h0.n_2.a);
        this.stateProducer = new zo.a0_2(stateFlow);
        this.stateBuffer = zo.g0_2.a(0, 0, BufferOverflow.SUSPEND);
        this.cameraEvents = new zo.z_2(this.stateBuffer, null);
        AvailabilityFlowBlock block = new AvailabilityFlowBlock(this, null);
        this.eventFlow = new zo.c_2(block, EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND);
        // Launched last, after every field the block receives through this has been assigned.
        this.monitorJob = wo.z_2.s(monitorScope, null, null, new StatusMonitorBlock(this, null), 3);
    }

    @Override
    public void close() {
        // Teardown runs only when closed.a() returns true; it cancels monitorJob first and then
        // the whole scope.
        if (this.closed.a()) {
            this.monitorJob.c(null);
            wo.z_2.f(this.scope);
        }
    }
}

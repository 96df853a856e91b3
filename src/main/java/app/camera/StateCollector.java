package app.camera;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Flow collector whose b method behaves by state: 0 routes a camera status value for a
 * CameraStatusMonitor, 1 publishes a PipeState through a PipeStateTracker, 2 hands the value to a
 * consumer's accept, and any other state stores the value in a holder and throws.
 */
public final class StateCollector implements zo.h_2 {
    public final int state;
    public final Object owner;

    public StateCollector(int state, Object owner) {
        this.state = state;
        this.owner = owner;
    }

    @Override
    public final Object b(Object value, Continuation continuation) {
        switch (this.state) {
            case 0:
                h0.o_2 it = (h0.o_2) value;
                CameraStatusMonitor monitor = (CameraStatusMonitor) this.owner;
                zo.q0_2 flow = monitor.stateFlow;
                Object result = Unit.INSTANCE;
                // h0.k and h0.m_2 values go into stateFlow, h0.l_2 sends Unit into stateBuffer
                // instead, and any other type is dropped with a Unit result.
                if (it instanceof h0.k) {
                    flow.b(it, continuation);
                    return result;
                } else if (it instanceof h0.m_2) {
                    flow.b(it, continuation);
                    return result;
                } else if (!(it instanceof h0.l_2)) {
                    return result;
                } else {
                    Object emitted = monitor.stateBuffer.b(result, continuation);
                    // The suspension marker is returned when the send suspends, so the caller
                    // suspends as well; otherwise the result is Unit.
                    if (emitted == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        result = emitted;
                    }
                    return result;
                }
            case 1:
                PipeState pipeState = (PipeState) value;
                PipeStateTracker tracker = (PipeStateTracker) this.owner;
                // Recording lastFailure and publishing happen under tracker.lock, so other holders
                // of the lock never see one without the other.
                synchronized (tracker.lock) {
                    if (pipeState instanceof PipeStateFailed) {
                        // A failure is wrapped in a ReportedFailure, saved, and republished as a
                        // new PipeStateFailed; a failure that is not a PipeFailure throws
                        // ClassCastException.
                        ReportedFailure failure = tracker.lastFailure =
                                new ReportedFailure((PipeFailure) ((PipeStateFailed) pipeState).failure);
                        tracker.publish(new PipeStateFailed(failure));
                    } else {
                        tracker.publish(pipeState);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                ((j2.a_2) this.owner).accept(value);
                return Unit.INSTANCE;
            default:
                ((mo.q_2) this.owner).a = value;
                throw new ap.a_2(this);
        }
    }
}

/*
 * A no-argument function whose invoke runs one of several jobs chosen by kind on target and
 * argument. It can dispatch an event, unregister an availability callback from a CameraManager, or
 * pass a listener an Integer read from state. It can also test whether every stream use case in a
 * list is among those the camera reports, or pick a target FPS range whose top is 30. Most kinds
 * return Unit; kind 5 returns a Boolean and the default returns a Range or null.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Range;

import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CameraLambda
implements Function0 {

    /**
     * Kinds 0 to 5 have their own branch; any other value, negative ones included, runs the
     * FPS-range selection.
     */
    public final int kind;
    /**
     * target and argument are cast to the types the chosen kind expects, so a mismatched pair
     * throws ClassCastException inside invoke.
     */
    public final Object target;
    public final Object argument;

    /**
     * The constructor takes the target first and the kind second, unlike the field order.
     */
    public CameraLambda(Object o, int kind, Object argument) {
        this.kind = kind;
        this.target = o;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        final Object unit = Unit.INSTANCE;
        final Object argument = this.argument;
        final Object o = target;
        switch (kind) {
            case 0: {
                final EventDispatcher dispatcher = (EventDispatcher) o;
                final DispatchEvent event = (DispatchEvent) argument;
                dispatcher.invoke(event);
                return unit;
            }
            case 1: {
                final CameraManager cameraManager = (CameraManager) o;

                final CameraAvailabilityCallback callback = (CameraAvailabilityCallback) argument;

                // Kinds 1 and 3 both unregister from a CameraManager given as target and differ
                // only in the callback type; kind 2 reaches the manager through the monitor's
                // field.
                cameraManager.unregisterAvailabilityCallback(callback);
                return unit;
            }
            case 2: {
                var monitor = (CameraStatusMonitor) o;
                var callback = (StatusAvailabilityCallback) argument;
                monitor.cameraManager.unregisterAvailabilityCallback(callback);
                return unit;
            }
            case 3: {
                var cameraManager = (CameraManager) o;
                var callback = (StatusAvailabilityCallback) argument;
                cameraManager.unregisterAvailabilityCallback(callback);
                return unit;
            }
            case 4: {
                var view = (ql.t_2) o;
                var state = (j0.k) argument;
                var listener = view.r;
                // The listener is called only when view.r is set, and a null Integer from the
                // state is passed on as 0.
                if (listener != null) {
                    var i = (Integer) state.b().f().d();
                    listener.invoke(i != null ? i : 0);
                }
                return unit;
            }
            case 5: {
                var useCaseSource = (u.p0_2) o;
                var list = (List) argument;
                var key = a0.h_2.a;
                var metadata = useCaseSource.a;


                // Stays false below API 33, or when the key is absent or its array is empty.
                boolean allSupported = false;
                if (Build.VERSION.SDK_INT >= 33 ) {
                    var useCasesKey = CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES;
                    final var availableUseCases = (long[]) ((Camera2Metadata) metadata).c(useCasesKey);
                    if (availableUseCases != null && availableUseCases.length != 0) {
                        HashSet set = new HashSet();
                        for (long useCase : availableUseCases) {
                            set.add(useCase);
                        }
                        // Any list element whose use case is missing from the set breaks out with
                        // false; reaching the end sets true. With reported use cases {1, 4}, a
                        // list of [1, 4] gives true, [1, 2] gives false, and an empty list gives
                        // true.
                        Iterator it = list.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                if (!set.contains(((p0.m2_2) it.next()).c.a())) {
                                    break;
                                }
                            } else {
                                allSupported = true;
                                break;
                            }
                        }
                    }
                }
                return allSupported;
            }
            default: {
                c0.r_2 metadata = (c0.r_2) o;
                AeFpsRangeLegacyQuirk quirk = (AeFpsRangeLegacyQuirk) argument;
                // Throws NullPointerException if the quirk argument is null.
                quirk.getClass();
                CameraCharacteristics.Key fpsRangesKey = CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES;
                mo.i_2.d("CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES", fpsRangesKey);
                Range[] ranges = (Range[]) ((Camera2Metadata) metadata).c(fpsRangesKey);
                Range fpsRange = null;
                // A null or empty array leaves fpsRange null.
                if (ranges != null) {
                    if (ranges.length != 0) {
                        int length = ranges.length;
                        for (int i = 0; i < length; i++) {
                            Range range = ranges[i];
                            Integer upper = (Integer) range.getUpper();
                            Integer lower = (Integer) range.getLower();
                            // Values reported in thousandths are scaled down to whole frames per second.
                            if (((Number) range.getUpper()).intValue() >= 1000) {
                                upper = ((Number) range.getUpper()).intValue() / 1000;
                            }
                            if (((Number) range.getLower()).intValue() >= 1000) {
                                lower = ((Number) range.getLower()).intValue() / 1000;
                            }
                            // Each bound is scaled on its own, so [15000, 30000] becomes [15, 30]
                            // and [15, 30000] also becomes [15, 30].
                            Range limit30HzCandidate = new Range(lower, upper);
                            Integer maxFps = (Integer) limit30HzCandidate.getUpper();
                            // Only candidates whose upper bound is exactly 30 count; among them
                            // the lowest lower bound wins, and ties keep the earlier one. From
                            // [15,30], [7,30], [30,60] the result is [7,30].
                            if (maxFps != null && maxFps.intValue() == 30) {
                                if (fpsRange == null) {
                                    fpsRange = limit30HzCandidate;
                                } else if (((Number) limit30HzCandidate.getLower()).intValue() < ((Number) fpsRange.getLower()).intValue()) {
                                    fpsRange = limit30HzCandidate;
                                }
                            }
                        }
                    }
                }
                // Null when no reported range has an upper bound of 30 after scaling.
                return fpsRange;
            }
        }
    }
}

/*
 * Wraps either a list of nested checkers or a CameraDeviceSetup, chosen by type, and turns the
 * answer into a d_2. The first value of that d_2 is 1 for supported, 2 for unsupported, and 0 when
 * no nested checker decided.
 */
package camera.session;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.SessionConfiguration;

import androidx.viewpager2.widget.d_2;

import java.util.ArrayList;

/**
 * Checks session configuration support, either through a list of checkers (returning the first
 * result with a non-zero status, else a result with status 0) or through a camera device setup.
 */
public final class SessionSupportChecker {
    public final int type;
    public final Object delegate;

    public SessionSupportChecker(ArrayList checkers) {
        this.type = 0;
        this.delegate = checkers;
    }

    public SessionSupportChecker(CameraManager cameraManager, String cameraId) {
        CameraManager api35Manager = cameraManager;
        try {
            this.type = 1;
            // getCameraDeviceSetup can throw the checked CameraAccessException, and the catch
            // rethrows it unchanged through sneakyThrow.
            CameraDevice.CameraDeviceSetup cameraDeviceSetup = api35Manager.getCameraDeviceSetup(cameraId);
            this.delegate = cameraDeviceSetup;
        } catch (Throwable throwable) {
            // The throw keyword tells the compiler this path never finishes, which the final
            // delegate field needs in order to count as assigned.
            throw sneakyThrow(throwable);
        }
    }

    public final d_2 queryConfigurationSupport(SessionConfiguration configuration) throws CameraAccessException {
        switch (this.type) {
            case 0: {
                ArrayList checkers = (ArrayList) this.delegate;
                int count = checkers.size();
                int i = 0;
                d_2 support;
                while (i < count) {
                    // Elements must be SessionSupportChecker instances; for example, results 0
                    // then 2 return the second checker's result and skip the rest.
                    Object checker = checkers.get(i);
                    i++;
                    support = ((SessionSupportChecker) checker).queryConfigurationSupport(configuration);
                    if (support.a != 0) {
                        return support;
                    }
                }
                support = new d_2(0, false);
                return support;
            }
            // Any type other than 0 is treated as a CameraDeviceSetup.
            default: {
                CameraDevice.CameraDeviceSetup delegate = (CameraDevice.CameraDeviceSetup) this.delegate;
                int supported = delegate.isSessionConfigurationSupported(configuration) ? 1 : 2;
                String roBuildDate = System.getProperty("ro.build.date.utc");
                if (roBuildDate != null) {
                    try {
                        Long.parseLong(roBuildDate);
                    } catch (NumberFormatException e) {
                    }
                }
                return new d_2(supported, false);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is unchecked, so the
        // original Throwable is thrown as is.
        throw (T) thrown;
    }
}

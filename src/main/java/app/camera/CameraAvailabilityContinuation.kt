/*
 * Registers an availability callback on the camera manager, then emits the monitor's cached
 * cameras or, when none are cached, freshly fetched ones.
 */
package app.camera

import android.hardware.camera2.CameraManager
import com.bumptech.glide.d_2
import yo.w_2

internal suspend fun observeAvailability(scope: w_2, monitor: CameraMonitor) {
    val callback = AvailabilityCallback(monitor, scope)
    val manager = monitor.cameraManagerProvider.get() as CameraManager
    manager.registerAvailabilityCallback(callback, monitor.handlerProvider.handler())
    // Only the cache read is held under the monitor lock, so emitting and fetching run outside it.
    val cachedCamera = synchronized(monitor.lock) { monitor.cachedCameras }
    if (cachedCamera != null) {
        CameraMonitor.emitCameras(scope, cachedCamera)
    } else {
        val camera = monitor.fetchCameras()
        // A null fetch result emits nothing.
        if (camera != null) {
            CameraMonitor.emitCameras(scope, camera)
        }
    }
    d_2.a(scope) { manager.unregisterAvailabilityCallback(callback) }
}

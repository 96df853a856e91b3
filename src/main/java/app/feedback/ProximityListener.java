/*
 * Turns ambient light readings into a two-state signal for the c_2 listener, handling at most one
 * event per 150 ms.
 */
package app.feedback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.king.camera.scan.c_2;

public final class ProximityListener implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor lightSensor;
    public c_2 listener;
    public long lastEventTime;
    public boolean enabled;

    public ProximityListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Uses the light sensor, not the proximity sensor; getDefaultSensor returns null on
        // devices without one.
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        enabled = true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!enabled) {
            return;
        }
        long now = System.currentTimeMillis();
        // lastEventTime starts at 0, so the first event passes; of events at 1000 and 1100 ms only
        // the first is handled, since 100 < 150. The time is stored even when no listener is set.
        if (now - lastEventTime < 150L) {
            return;
        }
        lastEventTime = now;

        if (listener != null) {
            float lux = event.values[0];
            // Readings between 45 and 100 lux send nothing, so 70 lux keeps the previous state and
            // flicker near one threshold does not toggle it.
            if (lux <= 45f) {
                listener.b(true);
            } else if (lux >= 100) {
                listener.b(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

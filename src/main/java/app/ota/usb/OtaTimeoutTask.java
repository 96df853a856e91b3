/*
 * Counts timer firings on the Connection; once timeoutTicks passes 5, it stops and drops the
 * Connection's Timer and reports a timeout for the device's MAC address.
 */
package app.ota.usb;

import java.util.Timer;
import java.util.TimerTask;

public final class OtaTimeoutTask extends TimerTask {
   public final Connection owner;


   public OtaTimeoutTask(Connection owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      Connection connection = this.owner;
      ++connection.timeoutTicks;
      if(connection.timeoutTicks > 5) {
         Timer timer = connection.timer;
         if(timer != null) {
            timer.cancel();
            connection.timer = null;
         }

         connection.callback.onTimeout(connection.device.macAddress);
      }
   }
}

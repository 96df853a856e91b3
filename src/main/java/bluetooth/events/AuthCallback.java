/*
 * Passes authentication outcomes to one of two owners, chosen by `kind`: kind 0 treats `target` as
 * a `BtDeviceManager`, and any other kind treats it as an `SppManager`. For the device manager,
 * the outcome is first recorded in `authStates`. A failure then becomes a reported error, or just
 * status 2 while an upgrade session runs. A success is handed to the BLE path or reported as a
 * connection. For SPP, both outcomes are forwarded together with the manager's own `sppUuid`.
 */
package bluetooth.events;

import android.bluetooth.BluetoothDevice;

import app.bluetooth.spp.SppManager;
import app.bluetooth2.ErrorFactory;
import bluetooth.manager.BtDeviceManager;
import util.BtLogger;
import util.BtUtils;

import java.util.Locale;

public final class AuthCallback implements AuthListener {
   /**
    * Selects which cast `target` receives in every callback; nothing checks that the pair matches,
    * so a mismatch surfaces as a `ClassCastException` at callback time.
    */
   public final int kind;
   public final Object target;

   public AuthCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   private final void ignoreResult(boolean result) {
   }

   @Override
   public final void onError(BluetoothDevice device, int code, String message) {
      switch(this.kind) {
      case 0: {
         BtDeviceManager manager = (BtDeviceManager)this.target;
         String tag = manager.tag;
         String description = BtUtils.printDevice(manager.context, device);
         Locale locale = Locale.ENGLISH;
         BtLogger.warn(tag, "onAuthFailed", "device : " + description + ", code : " + code + ", message : " + message);
         manager.authStates.setAuthorized(device, false);
         // While an upgrade session is running, a failed auth raises no error; only the device
         // status is set to 2.
         if(!manager.upgradeSession.isRunning()) {
            manager.handleDeviceError(device, ErrorFactory.buildWithCode(20481, code, message));
         } else {
            manager.updateDeviceStatus(device, 2);
         }
         return;
      }
      default: {
         SppManager sppManager = (SppManager)this.target;
         sppManager.handleAuthFailed(device, sppManager.sppUuid);
         return;
      }
      }
   }

   @Override
   public final void onDeviceAuthed(BluetoothDevice device) {
      switch(this.kind) {
      case 0: {
         BtDeviceManager manager = (BtDeviceManager)this.target;
         // The flag is set before either branch, so both `handleBleAuthed` and `reportConnection`
         // run with the device already marked authorized.
         manager.authStates.setAuthorized(device, true);
         boolean bleConnected = manager.isBleConnected(device);
         String tag = manager.tag;
         String description = BtUtils.printDevice(manager.context, device);
         Locale locale = Locale.ENGLISH;
         BtLogger.warn(tag, "onAuthSuccess", "device[" + description + "] auth ok, isBleConnected = " + bleConnected);
         if(bleConnected) {
            manager.handleBleAuthed(device);
         } else {
            manager.reportConnection(device, 1);
         }
         return;
      }
      default: {
         SppManager sppManager = (SppManager)this.target;
         sppManager.notifyConnectionState(device, sppManager.sppUuid, 2);
         return;
      }
      }
   }

   @Override
   public final void onProgress(boolean result) {
      switch(this.kind) {
      case 0:
         BtLogger.debug(((BtDeviceManager)this.target).tag, "onInitResult", "result : " + result);
         return;
      // Kinds other than 0 ignore progress results.
      default:
      }
   }
}

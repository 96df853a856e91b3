/*
 * Runs deferred work for a `BtDeviceManager`. Kinds 0, 1 and 2 each clear the list inside
 * `deviceCache`, cast to `ArrayList`. Any other kind reports an upgrade error built from code
 * 20484 under the "startReadFileThread" step.
 */
package bluetooth.events;

import androidx.datastore.preferences.protobuf.i_2;

import app.bluetooth2.ErrorFactory;
import bluetooth.manager.BtDeviceManager;

import java.util.ArrayList;

public final class DeferredTask implements Runnable {
   public final int kind;
   public final BtDeviceManager owner;

   public DeferredTask(BtDeviceManager owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         ((ArrayList)this.owner.deviceCache.items).clear();
         break;
      case 1:
         ((ArrayList)this.owner.deviceCache.items).clear();
         break;
      case 2:
         ((ArrayList)this.owner.deviceCache.items).clear();
         break;
      default:
         i_2 error = ErrorFactory.build(20484);
         this.owner.handleUpgradeError("startReadFileThread", error);
      }

   }
}

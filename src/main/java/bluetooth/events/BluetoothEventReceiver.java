/*
 * Turns system Bluetooth broadcasts into calls on the owning `BtDeviceManager`. Mode 0 handles
 * A2DP and HFP connection-state changes, which go to both the owner's callbacks and
 * `onProfileStateChanged`, and UUID broadcasts, which are only logged. Any other mode handles
 * classic discovery. Start and finish toggle the discovery state. Found devices are filtered by
 * the owner's `scanType`, deduplicated through `foundDevices`, and reported with their RSSI.
 */
package bluetooth.events;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.text.TextUtils;

import bluetooth.manager.BtDeviceManager;
import bluetooth.scan.DeviceDataCallback;
import util.BtLogger;
import util.BtUtils;

public final class BluetoothEventReceiver extends BroadcastReceiver {
   /**
    * 0 selects profile and UUID handling; every other value selects discovery handling.
    */
   public final int mode;
   public final BtDeviceManager owner;

   public BluetoothEventReceiver(BtDeviceManager owner, int mode) {
      super();
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      switch(this.mode) {
      case 0:
         if(intent != null) {
            String action = intent.getAction();
            // Without a device extra, the broadcast is dropped for every action, including the
            // UUID one.
            BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            if(!TextUtils.isEmpty(action) && device != null) {
               switch(action) {
               case "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED":
                  try {
                     // A missing state extra yields -1, which is passed unchanged to both
                     // callbacks.
                     int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                     BtLogger.info(this.owner.tag, "A2DP#ACTION_CONNECTION_STATE_CHANGED", "device : " + BtUtils.printDevice(this.owner.context, device) + ", state : " + state);
                     this.owner.callbacks.onA2dpStateChanged(device, state);
                     // The profile is passed to `onProfileStateChanged` as 2 for A2DP, here, and
                     // as 1 for HFP below. Any exception from logging or callbacks is printed and
                     // swallowed, so it does not escape `onReceive`.
                     this.owner.onProfileStateChanged(device, 2, state);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                  break;
               case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED":
                  try {
                     int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                     BtLogger.info(this.owner.tag, "HFP#ACTION_CONNECTION_STATE_CHANGED", "device : " + BtUtils.printDevice(this.owner.context, device) + ", state : " + state);
                     this.owner.callbacks.onHfpStateChanged(device, state);
                     this.owner.onProfileStateChanged(device, 1, state);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                  break;
               case "android.bluetooth.device.action.UUID":
                  // Each entry is rebuilt as a `ParcelUuid` from its string form only to be
                  // logged; the array is not kept or forwarded.
                  Parcelable[] extras = intent.getParcelableArrayExtra("android.bluetooth.device.extra.UUID");
                  if(extras != null) {
                     ParcelUuid[] uuids = new ParcelUuid[extras.length];

                     for(int index = 0; index < extras.length; ++index) {
                        uuids[index] = ParcelUuid.fromString(extras[index].toString());
                        BtLogger.debug(this.owner.tag, "ACTION_UUID", "uuid : " + uuids[index].toString());
                     }
                  } else {
                     BtLogger.info(this.owner.tag, "ACTION_UUID", "No uuids.");
                  }
                  break;
               default:
                  break;
               }
            }
         }
         break;
      default:
         String action = intent.getAction();
         if(action != null) {
            // The action string is first mapped to a small code, then switched on; unrecognised
            // actions map to -1 and fall through to nothing.
            int event;
            switch(action) {
            case "android.bluetooth.adapter.action.DISCOVERY_FINISHED":
               event = 0;
               break;
            case "android.bluetooth.adapter.action.DISCOVERY_STARTED":
               event = 1;
               break;
            case "android.bluetooth.device.action.FOUND":
               event = 2;
               break;
            default:
               event = -1;
            }

            switch(event) {
            case 0:
               BtLogger.debug(this.owner.tag, "ACTION_DISCOVERY_FINISHED", "---->");
               this.owner.notifyDiscoveryState(false);
               break;
            case 1:
               BtLogger.debug(this.owner.tag, "ACTION_DISCOVERY_STARTED", "---->");
               // A started broadcast only notifies when the owner is not already scanning, whereas
               // finished always notifies false.
               if(!this.owner.isScanning) {
                  this.owner.notifyDiscoveryState(true);
               }
               break;
            case 2:
               BluetoothDevice found = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
               // A found device is skipped when the extra is absent or the owner's
               // `shouldIgnoreScan` says so.
               if(found != null && !this.owner.shouldIgnoreScan("ACTION_FOUND", true)) {
                  // scan type 1 accepts non-LE devices, 0 accepts non-classic devices, 2 accepts all
                  boolean matches;
                  // Traced: with `scanType` 1, a dual-mode device (type 3) matches via the outer
                  // else while an LE-only one (type 2) falls to false. With `scanType` 0, a
                  // classic device (type 1) is rejected. Any `scanType` other than 0, 1 or 2 never
                  // matches.
                  if(this.owner.scanType != 1 || found.getType() == 2) {
                     if(this.owner.scanType == 0 && found.getType() != 1 || this.owner.scanType == 2) {
                        matches = true;
                     } else {
                        matches = false;
                     }
                  } else {
                     matches = true;
                  }

                  // If the RSSI extra is absent, 0 is reported.
                  short rssi = intent.getShortExtra("android.bluetooth.device.extra.RSSI", (short)0);
                  // A device already in `foundDevices` is not reported again, even if a later
                  // broadcast carries a different RSSI.
                  if(matches && !this.owner.foundDevices.contains(found)) {
                     this.owner.foundDevices.add(found);
                     DeviceDataCallback data = new DeviceDataCallback();
                     data.rssi = rssi;
                     // Marks the result as coming from the classic discovery broadcast path.
                     data.foundByDiscovery = true;
                     this.owner.callbacks.onDeviceFound(found, data);
                  }
               }
               break;
            default:
               break;
            }
         }
      }

   }
}

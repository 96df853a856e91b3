/*
 * Serves as the `Handler.Callback` for four owners, chosen by `kind`. Kind 0 stops classic or BLE
 * scans on a `BtDeviceManager` and kind 1 flushes pending results of a `ConnectRetryTask`. Kind 2
 * routes message codes 1–4 to four `UpgradeManager` components, and any other kind handles SPP
 * bond and connect timeouts for an `SppManager`. The return value follows the `Handler.Callback`
 * contract: true consumes the message, and false lets the `Handler`'s own `handleMessage` run.
 */
package bluetooth.events;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.m0_2;

import app.bluetooth.spp.ConnectThread;
import app.bluetooth.spp.SppManager;
import app.player.result.ConnectionResult2;
import app.player.watch.BufferingWatcher;
import app.player.watch.ConnectRetryTask;
import app.player.watch.ReadyStateWatcher;
import app.player.watch.RetryEntry;
import app.player.watch.RetryHandler;
import app.player.watch.RetryScheduler;
import app.player.watch.UpgradeManager;
import app.player.watch.UpgradeStepOne;
import app.player.watch.UpgradeStepTwo;
import app.util.PermissionChecker2;
import bluetooth.manager.BtDeviceManager;
import util.BtLogger;
import util.BtUtils;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public final class BluetoothMessageHandler implements Handler.Callback {
   /**
    * Decides both the cast of `target` and which message codes are understood.
    */
   public final int kind;
   public final Object target;

   public BluetoothMessageHandler(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean handleMessage(Message message) {
      switch(this.kind) {
      case 0: {
         BtDeviceManager manager = (BtDeviceManager)this.target;
         String tag = manager.tag;
         switch(message.what) {
         // 4660 stops classic discovery and 4661 stops the BLE scan; other codes are ignored here.
         case 4660:
            BtLogger.info(tag, "MSG_STOP_EDR", "stopDeviceScan");
            manager.stopDeviceScan();
            break;
         case 4661:
            BtLogger.info(tag, "MSG_STOP_BLE", "stopBLEScan");
            manager.stopBleScan();
            break;
         default:
            break;
         }
         // False for every message, so the `Handler`'s own `handleMessage` still sees these codes
         // afterwards.
         return false;
      }
      case 1: {
         ConnectRetryTask task = (ConnectRetryTask)this.target;
         RetryScheduler scheduler = task.scheduler;
         for(RetryEntry entry : (CopyOnWriteArraySet<RetryEntry>)task.entries) {
            // Only live, pending entries are flushed. The built result is taken, the builder is
            // replaced with a fresh instance, and pending is cleared before dispatch, so a later
            // pass skips the entry unless it becomes pending again.
            if(!entry.released && entry.pending) {
               ConnectionResult2 result = entry.builder.c();
               entry.builder = new m0_2(6);
               entry.pending = false;
               scheduler.dispatch(entry.listener, result);
            }

            RetryHandler retryHandler = task.retryHandler;
            // stop early when another iteration message is already queued
            if(retryHandler.handler.hasMessages(1)) {
               // The check follows each entry, even skipped ones. For example, with message 1
               // already queued, only the first entry is examined in this pass.
               break;
            }
         }
         return true;
      }
      case 2: {
         UpgradeManager manager = (UpgradeManager)this.target;
         switch(message.what) {
         // Codes 1–4 each cast a different manager field to a specific component; codes outside
         // 1–4 return false so the `Handler` can process them.
         case 1:
            ((UpgradeStepOne)manager.dataLength).execute();
            break;
         case 2:
            ((UpgradeStepTwo)manager.state).execute();
            break;
         case 3:
            ((BufferingWatcher)manager.lock).scheduleUpdate();
            break;
         case 4:
            ((ReadyStateWatcher)manager.shutdown).scheduleStateCheck();
            break;
         default:
            return false;
         }
         return true;
      }
      default: {
         SppManager sppManager = (SppManager)this.target;
         Context context = sppManager.context;
         // Used unless the message carries a bundle, in which case the "spp_uuid" value replaces
         // it; a bundle without that key yields null.
         UUID sppUuid = SppManager.DEFAULT_UUID;
         switch(message.what) {
         case 1023:
            // Timeout messages whose `obj` is not a `BluetoothDevice` are ignored.
            if(message.obj instanceof BluetoothDevice) {
               BluetoothDevice device = (BluetoothDevice)message.obj;
               Bundle data = message.getData();
               if(data != null) {
                  sppUuid = (UUID)data.getSerializable("spp_uuid");
               }

               BtLogger.log(4, "SppManager", "call MSG_CREATE_BOND_TIMEOUT >> device = " + BtUtils.printDevice(context, device) + ", sppUUID = " + sppUuid);
               // Bond state 12 is `BOND_BONDED`: a bonded device with permissions proceeds to an
               // SPP connect, and anything else reports connection state 0.
               if(PermissionChecker2.hasPermissions(context) && device != null && 12 == device.getBondState()) {
                  sppManager.connectSpp(device, sppUuid);
               } else {
                  sppManager.notifyConnectionState(device, sppUuid, 0);
               }
            }
            break;
         case 1024:
            if(message.obj instanceof BluetoothDevice) {
               BluetoothDevice device = (BluetoothDevice)message.obj;
               Bundle data = message.getData();
               if(data != null) {
                  sppUuid = (UUID)data.getSerializable("spp_uuid");
               }

               BtLogger.log(4, "SppManager", "call MSG_CONNECT_SPP_TIMEOUT >> device = " + BtUtils.printDevice(context, device) + ", sppUUID = " + sppUuid);
               // If the connect thread's socket is already connected, the timeout is stale and is
               // consumed without reporting; otherwise, including when permissions are missing,
               // state 0 is reported.
               if(PermissionChecker2.hasPermissions(context)) {
                  ConnectThread thread = sppManager.getConnectThread(device, sppUuid);
                  if(thread != null) {
                     BluetoothSocket socket = thread.socket;
                     if(socket != null && socket.isConnected()) {
                        return true;
                     }
                  }
               }

               sppManager.notifyConnectionState(device, sppUuid, 0);
            }
            break;
         default:
            break;
         }
         return true;
      }
      }
   }
}

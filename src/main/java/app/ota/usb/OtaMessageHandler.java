/*
 * Routes OTA messages to the shared Connection and picks one of two behaviours by the type fixed
 * in the constructor. The looper-bound instance (type 0) runs the upgrade steps. Each message code
 * reads and updates retry counters, status and mode on the Connection, then calls back into it to
 * send, resend, confirm, restart or finish. Resends are driven by posting a delayed 2391 to the
 * Connection's handler every 4 seconds until a counter limit is reached. The other instance (type
 * 1) reacts to only two link codes: one tears the link down and the other reports an error.
 */
package app.ota.usb;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.OTAStatus;

public final class OtaMessageHandler extends Handler {
   /**
    * 0 selects the upgrade step handling (the constructor given a Looper) and 1 selects the
    * link-event handling; it is set once and never changed.
    */
   public final int type;
   public final Connection owner;


   /**
    * Without an explicit Looper, Handler binds to the calling thread's looper, so this must be
    * constructed on a thread that has one.
    */
   public OtaMessageHandler(Connection owner) {
      this.type = 1;
      this.owner = owner;
   }

   public OtaMessageHandler(Connection owner, Looper looper) {
      super(looper);
      this.type = 0;
      this.owner = owner;
   }

   @Override
   public final void handleMessage(Message message) {
      switch(this.type) {
      case 0:
         super.handleMessage(message);
         int what = message.what;
         Connection connection = this.owner;

         if(what != 2323) {
            if(what != 2324) {
               if(what != 2339) {
                  switch(what) {
                  case 2384:
                     // connectRetries counts reconnect attempts. Values 0, 1 and 2 each retry, so
                     // the fourth 2384 in a row reports the error. When not connected, the counter
                     // is only cleared and nothing is retried.
                     if(connection.connectRetries > 2) {
                        connection.notifyError(what);
                     } else if(connection.connected) {
                        ++connection.connectRetries;
                        connection.retryConnect();
                     } else {
                        connection.connectRetries = 0;
                     }
                     break;
                  case 2385:
                     connection.notifyStatus(2385, "");
                     connection.sendVersionRequest();
                     break;
                  case 2386:
                     // A non-empty lastError marks an earlier failure, so the whole session
                     // restarts instead of reconnecting to the stored device.
                     if(connection.lastError.length() > 0) {
                        connection.restart();
                     } else {
                        connection.connect(connection.device);
                     }
                     break;
                  case 2387:
                     if(connection.lastError.length() > 0) {
                        connection.disconnect();
                     } else if(connection.mode == 1) {
                        // In mode 1 the step is resent up to three times. Status is FAILED only
                        // while notifyError runs and becomes CANCELED before cancel(), so
                        // listeners see both states in that order.
                        if(connection.selectRetries > 2 || !connection.connected) {
                           connection.selectRetries = 0;
                           connection.status = OTAStatus.STATUS_FAILED;
                           connection.notifyError(2387);
                           connection.status = OTAStatus.STATUS_CANCELED;
                           connection.cancel();
                           return;
                        }

                        ++connection.selectRetries;
                        connection.resend();
                     } else {
                        connection.complete();
                     }
                     break;
                  case 2388:
                     connection.notifyStatus(2388, "");
                     connection.requestConfig();
                     break;
                  case 2389:
                     connection.send(connection.codec.startPacket(connection.packetIndex));
                     break;
                  case 2390:
                     connection.send(connection.codec.dataPacket((byte[])connection.currentBlock.data, connection.packetIndex));
                     break;
                  case 2391:
                     // Resend watchdog: each firing resends lastPacket and re-arms itself 4 s
                     // later. Trace: resendRetries goes 0 -> 1, then 1 -> 2, with a resend each
                     // time; the third firing sees 2 > 1 and reports 2371. An empty lastPacket
                     // ends the chain with no error and no re-arm.
                     if(connection.resendRetries > 1) {
                        connection.notifyError(2371);
                     } else if(connection.codec != null) {
                        if(connection.lastPacket.length == 0) {
                           return;
                        }

                        connection.resendRetries = connection.resendRetries + 1;
                        Connection.sendDelayed(2391, 4000L, connection.handler);
                        connection.send(connection.lastPacket);
                     } else {
                        connection.notifyError(2371);
                     }
                     break;
                  case 2392:
                     // Confirm is retried twice. After that, mode 0 falls back to reconnecting
                     // instead of reporting 2374.
                     if(connection.confirmRetries > 1) {
                        if(connection.mode == 0) {
                           connection.retryConnect();
                           return;
                        }

                        connection.notifyError(2374);
                     } else {
                        connection.confirmRetries = connection.confirmRetries + 1;
                        connection.confirm();
                     }
                     break;
                  case 2393:
                     connection.complete();
                     return;
                  default:
                     return;
                  }
               } else if(connection.lastPacket.length != 0) {
                  Connection.sendDelayed(2391, 4000L, connection.handler);
                  connection.send(connection.lastPacket);
               }
            } else {
               // With pending work and a codec, finishUpgrade runs whether or not isComplete is
               // true; only the complete case resets the codec first. When pendingCount is 0,
               // nothing happens.
               boolean complete = connection.isComplete();
               if(complete && connection.pendingCount > 0) {
                  CodecBinding codec = connection.codec;
                  if(codec != null) {
                     codec.reset();
                     connection.finishUpgrade();
                     return;
                  }
               }

               if(!complete && connection.pendingCount > 0 && connection.codec != null) {
                  connection.finishUpgrade();
               }
            }
         } else {
            connection.disconnect();
         }

         return;
      default:
         super.handleMessage(message);
         Connection owner = this.owner;
         Log.i(owner.tag, "mMsgHandler: ---------");
         int code = message.what;
         // 1025 clears both connected and transferring (the field and through setTransferring)
         // before disconnecting. 1028 is forwarded as an error with the same code, and every other
         // code is only logged.
         if(code != 1025) {
            if(code == 1028) {
               owner.notifyError(1028);
            }
         } else {
            owner.connected = false;
            owner.transferring = false;
            owner.setTransferring(false);
            owner.disconnect();
         }
      }

   }
}

/*
 * Step 3 of the upgrade, asking the device to enter upgrade mode. `enterUpgradeMode` sends the
 * request built from a `GetTargetInfoParam` to the owner, with the caller's callback wrapped
 * together with reply 9 and code 28. `onResult` expects an `Integer` result code: 0 continues the
 * upgrade, and any other code becomes error 16385. Both failure routes end in the owner's
 * `handleUpgradeError` under "upgradeStep03".
 */
package bluetooth.events;

import androidx.datastore.preferences.protobuf.i_2;

import app.bluetooth2.ErrorFactory;
import app.player.watch.ResponseCallbackWrapper;
import bluetooth.callback.DataCallback;
import bluetooth.manager.BtDeviceManager;
import firmware.param.GetTargetInfoParam;
import bluetooth.protocol.ProtocolRequest;
import bluetooth.reply.Reply;
import util.BtLogger;

public final class UpgradeAuthCallback implements DataCallback {
   public final BtDeviceManager owner;

   public UpgradeAuthCallback(BtDeviceManager owner) {
      this.owner = owner;
   }

   public void enterUpgradeMode(DataCallback callback) {
      GetTargetInfoParam param = new GetTargetInfoParam(-1);
      param.flag = 0;
      ProtocolRequest request = new ProtocolRequest(param);
      Reply reply = new Reply(9);
      // The response goes to the callback passed in, not to this instance, unless the caller
      // passes this object.
      ResponseCallbackWrapper wrapper = new ResponseCallbackWrapper(callback, reply, 28, false);
      this.owner.sendCommand(request, wrapper);
   }

   @Override
   public void onResult(Object result) {
      // The result must be an `Integer`; another type throws on the cast, and null throws at
      // `intValue`.
      Integer code = (Integer)result;
      BtDeviceManager manager = this.owner;
      BtLogger.info(manager.tag, "upgradeStep03", "Step3.\u8bf7\u6c42\u8fdb\u5165\u5347\u7ea7\u6a21\u5f0f, \u7ed3\u679c\u7801: " + code);
      if(code.intValue() == 0) {
         manager.continueUpgrade();
         return;
      }

      // A non-zero code goes through this class's own `onError`, so a refusal and a transport
      // error are reported the same way.
      onError(ErrorFactory.buildWithMessage(16385, "Device is not allowed to enter the upgrade mode : " + code));
   }

   @Override
   public void onError(i_2 error) {
      this.owner.handleUpgradeError("upgradeStep03", error);
   }
}

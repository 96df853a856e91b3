/*
 * Turns upgrade events from the shared client into status maps on the owning BesOtaSession's
 * callback, and answers confirmation requests by submitting an UploadRequest. Upload progress
 * becomes PROGRESS with the percentage as text. The VALIDATION, REBOOT, COMPLETE, ABORTED and
 * UPLOAD states become UPGRADING, REBOOT, UPGRADE_SUCCESS, UPGRADE_ERROR and READY. END events and
 * errors are only logged, and availability changes are ignored.
 */
package app.bes.ota;

import callbacks.UpgradeCallback;
import commit.ConfirmMode;
import app.usb.programmer.GaiaClient;
import app.log.Logger2;
import maps.MapBuilder;
import requests.UploadRequest;
import app.status.ResultCode;
import sink.ResultSink;
import transport.CharacteristicCache;
import app.upgrade.SetAvailability;
import app.upgrade.UpgradeError;
import app.upgrade.UpgradeEventType;
import app.upgrade.UpgradeProgress;
import app.upgrade.UpgradeState;
import app.upgrade.UploadStatus;

import java.util.HashMap;

/**
 * 固件升级回调
 */
public final class UpgradeListener implements UpgradeCallback {

  public final BesOtaSession owner;

  public UpgradeListener(BesOtaSession owner) {
    this.owner = owner;
  }

  @Override
  public void onUpgradeProgress(UpgradeProgress info) {
    // END events are logged and go no further.
    if (info.type == UpgradeEventType.END) {
      int logId = BesOtaSession.LOG_ID;
      Logger2.info("h", "onProgress: onUpgradeEnd : " + info);
      return;
    }
    // result is fixed to IN_PROGRESS, so the switch always takes the progress-type dispatch.
    ResultCode result = ResultCode.IN_PROGRESS;
    switch (result) {
      case SUCCESS:
        Logger2.info("h", "onResult: finish !!!!!!!!!!");

      case IN_PROGRESS:
        UpgradeEventType progressType = info.type;
        UpgradeState state = info.state;

        switch (progressType) {
          case UPLOAD_PROGRESS:
            // The percentage is converted with String.valueOf, so the callback receives text
            // rather than a number.
            String info2 = String.valueOf(info.percent);
            HashMap<String, Object> map2 = new HashMap<>();
            map2.put("status", "PROGRESS");
            map2.put("info", info2);
            owner.callback.onStatusUpdate(map2);
            break;

          case CONFIRMATION:
            UploadStatus uploadStatus = info.uploadStatus;
            // Three items select INTERACTIVE_COMMIT and any other count selects CONFIRM; the
            // chosen mode is sent back with the event's upload status.
            ConfirmMode confirmMode =
                    info.items.length == 3
                            ? ConfirmMode.INTERACTIVE_COMMIT
                            : ConfirmMode.CONFIRM;

            // 发送确认请求
            CharacteristicCache cacheListener =
                    new CharacteristicCache(
                            owner, UpgradeError.UPGRADE_PROCESS_ERROR, 2, false);
            // The request carries a listener built with the session and UPGRADE_PROCESS_ERROR and
            // goes out through the shared request manager.
            UploadRequest stateChangeRequest =
                    new UploadRequest(uploadStatus, confirmMode, cacheListener);
            GaiaClient.getRequestManager().submit(owner.application, stateChangeRequest);
            break;

          case STATE:
            Logger2.info("h", "updateData: info.getState : " + state);

            // Any state other than these five is logged and sends nothing.
            if (state == UpgradeState.VALIDATION) {
              HashMap<String, Object> map5 = MapBuilder.single("status", "UPGRADING");
              owner.callback.onStatusUpdate(map5);
            } else if (state == UpgradeState.REBOOT) {
              HashMap<String, Object> map5 = MapBuilder.single("status", "REBOOT");
              owner.callback.onStatusUpdate(map5);
            } else if (state == UpgradeState.COMPLETE) {
              HashMap<String, Object> map5 = MapBuilder.single("status", "UPGRADE_SUCCESS");
              owner.callback.onStatusUpdate(map5);

            } else if (state == UpgradeState.ABORTED) {
              HashMap<String, Object> map5 = MapBuilder.single("status", "UPGRADE_ERROR");
              owner.callback.onStatusUpdate(map5);
            } else if (state == UpgradeState.UPLOAD) {
              HashMap<String, Object> map5 = MapBuilder.single("status", "READY");
              owner.callback.onStatusUpdate(map5);
            }
            break;

          case END:
            Logger2.info("h", "updateData: ENDTYPE >>> " + info.endType);
            break;
        }
        break;
    }
  }

  @Override
  public void onUpgradeError(ResultSink resultSink) {
    // Errors are only logged; the session callback receives no status.
    int logId = BesOtaSession.LOG_ID;
    Logger2.warn("h", "onError: onUpgradeProgress error : " + resultSink);
  }

  @Override
  public void onUpgradeStateChanged(SetAvailability setAvailability) {
    // Every availability value is accepted and ignored.
    switch (setAvailability) {
      case SET:
        break;

      case AVAILABLE:
        break;
      case DEFAULT:
        break;
      default:
        break;
    }
  }
}

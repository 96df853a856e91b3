/*
 * Dispatches Handler messages for one of two owners, chosen by the type given at construction.
 * Type 1 casts the target to RcspAuth and drives its per-device authentication retries and
 * failures. Any other type casts it to TagAnnotation and turns OTA result messages into a status
 * shown to the user. The target's class must match the type, or the cast throws. The returned
 * boolean tells the Handler whether the message was consumed.
 */
package bluetooth.events;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jieli.jl_bt_ota.impl.RcspAuth;

import usbota.TagAnnotation;

public final class OtaMessageHandler implements Handler.Callback {
    public final int type;
    public final Object target;

    public OtaMessageHandler(int type, Object object) {
        this.type = type;
        this.target = object;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        switch (this.type) {
            case 1:
                RcspAuth rcspAuth = (RcspAuth) this.target;
                int authWhat = message.what;
                // A message with what 18 fails authentication only while a task for the device
                // address exists and is not yet authenticated. Any what other than 17 or 18 is
                // ignored but still returns true.
                if (authWhat != 17) {
                    if (authWhat == 18) {
                        BluetoothDevice timeoutDevice = (BluetoothDevice) message.obj;
                        AuthTask authTask = (AuthTask) rcspAuth.mAuthTaskMap.get(timeoutDevice.getAddress());
                        if (!(authTask == null || authTask.isAuthDevice)) {
                            rcspAuth.onAuthFailed(timeoutDevice, 40977);
                        }
                    }
                } else {
                    BluetoothDevice retryDevice = (BluetoothDevice) message.obj;
                    AuthTask retryTask = (AuthTask) rcspAuth.mAuthTaskMap.get(retryDevice.getAddress());
                    if (retryTask != null) {
                        int retryNum = retryTask.retryNum;
                        // The same random data is resent while retryNum is 0 or 1, so a device
                        // gets at most two resends. When 17 fires again with retryNum at 2,
                        // authentication fails with code 40977.
                        if (retryNum < 2) {
                            retryTask.retryNum = retryNum + 1;
                            rcspAuth.sendAuthDataToDevice(retryTask.device, retryTask.randomData);
                            // Pending 18 messages are removed before 17 is rescheduled, so an
                            // earlier 18 cannot fail a device that is being retried. The next 17
                            // fires after DELAY_AUTH_WAITING_TIME with the same device as obj.
                            rcspAuth.mHandler.removeMessages(18);
                            rcspAuth.mHandler.sendMessageDelayed(rcspAuth.mHandler.obtainMessage(17, retryDevice), RcspAuth.DELAY_AUTH_WAITING_TIME);
                        } else {
                            rcspAuth.onAuthFailed(retryDevice, 40977);
                        }
                    } else {
                        // With no task stored for this address, the retry message is reported as
                        // not handled.
                        return false;
                    }
                }
                return true;
            default:
                TagAnnotation tagAnnotation = (TagAnnotation) this.target;
                int otaWhat = message.what;
                // Messages 2 and 4 both show success, and neither resets isUpgrading; only message
                // 3 clears it.
                if (otaWhat == 2) {
                    Log.d("BesOtaLib", "handleMessage: msg.what == OTA_DONE 更新UI");
                    TagAnnotation.showOTAStatus("success");
                    return false;
                } else if (otaWhat == 4) {
                    TagAnnotation.showOTAStatus("success");
                    return false;
                } else if (otaWhat != 3) {
                    return false;
                } else {
                    // For message 3, obj must be an Integer code, which picks the text for the
                    // log. For example, 4 logs "Device handshake failed", and any value not listed
                    // logs "unknown error".
                    int intValue = ((Integer) message.obj).intValue();
                    TagAnnotation.showOTAStatus("failed");
                    Log.d("BesOtaLib", "showOTAFailed: retCodeString" + (3 == intValue ? "device not connected " : 2 == intValue ? "No corresponding file was found. Please re-select the file to be upgraded. " : 10 == intValue ? "Upgrade file parsing error, please contact the developer " : intValue == 4 ? "Device handshake failed " : intValue == 5 ? "Programmer File Information Check Failed " : intValue == 6 ? "RunRaw fail" : intValue == 7 ? "Burn File Information Check Failed " : intValue == 8 ? "Other causes lead to failure" : intValue == 9 ? "Equipment is not CDC device " : intValue == 12 ? "USB no bulk endpoint" : intValue == 14 ? "USB in the OTA state " : (intValue == 0 || intValue == 1) ? "Upgrade success" : "unknown error "));
                    Log.d("BesOtaLib", "showOTAFailed: 更新UI");
                    tagAnnotation.isUpgrading = false;
                    return false;
                }
        }
    }
}

package bluetooth.events;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.jieli.jl_bt_ota.impl.RcspAuth;

import ota.OtaInfo;

import app.bluetooth2.ErrorFactory;

import usbota.TagAnnotation;

import model.ReconnectInfo;

import dispatch.ResultDispatcher;
import dispatch.ResultMessage;

import sync.CallbackLock;

import manager.BtDeviceManager;

import reconnect.DeviceReconnectManager;

import util.BtLogger;
import util.BtUtils;

import app.bluetooth.spp.SppManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

/**
 * Shared Handler.Callback for several owners. `type` decides which class `target` must be and how
 * `message.what` is read; a target of any other class makes the cast throw ClassCastException.
 */
public final class OtaMessageHandler implements Handler.Callback {
    public final int type;
    public final Object target;

    public OtaMessageHandler(int type, Object object) {
        this.type = type;
        this.target = object;
    }

    /**
     * Returning true marks the message as consumed. Branches that return false let Handler's own
     * handleMessage run on the same message as well.
     */
    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        switch (this.type) {
            case 0:
                BtDeviceManager btDeviceManager = (BtDeviceManager) this.target;
                int what = message.what;
                // Codes 4664 and 4665 are tested before the switch. 4664, logged as
                // MSG_WAIT_EDR_DISCONNECT, requires `obj` to be the BluetoothDevice that went
                // through SPP.
                if (what != 4664) {
                    if (what != 4665) {
                        switch (what) {
                            case 4660:
                                btDeviceManager.reportError("RECEIVE_CMD_TIMEOUT", ErrorFactory.create(12299));
                                break;
                            case 4661:
                                // `obj` must be the BluetoothDevice whose MTU change timed out.
                                BluetoothDevice mtuDevice = (BluetoothDevice) message.obj;
                                BtLogger.info(btDeviceManager.tag, "MSG_CHANGE_BLE_MTU_TIMEOUT", "device : " + BtUtils.describe(btDeviceManager.context, mtuDevice));
                                // A timeout does not drop the device. One that still needs an MTU
                                // request gets status 0, and any other moves on to state 2.
                                if (btDeviceManager.needRequestMtu(mtuDevice)) {
                                    btDeviceManager.setStatus(mtuDevice, 0);
                                    break;
                                } else {
                                    btDeviceManager.setDeviceState(mtuDevice, 2);
                                    break;
                                }
                            // Logged as MSG_OTA_RECONNECT_DEVICE. It acts only while `isOta` is
                            // set and the reconnect manager holds info; otherwise the message is
                            // only logged.
                            case 4662:
                                boolean isOta = btDeviceManager.isOta;
                                BluetoothDevice connectedDevice = btDeviceManager.getConnectedDevice();
                                boolean isDeviceConnected = BtUtils.isDeviceConnected(btDeviceManager.getConnectedDevice(), connectedDevice);
                                boolean hasInfo = btDeviceManager.reconnectManager.hasInfo();
                                OtaInfo otaInfo = btDeviceManager.otaInfo;
                                String tag = btDeviceManager.tag;
                                String describe = BtUtils.describe(btDeviceManager.context, connectedDevice);
                                Locale locale = Locale.ENGLISH;
                                BtLogger.info(tag, "MSG_OTA_RECONNECT_DEVICE", "device : " + describe + ", isOTA = " + isOta + ", isWaitingForUpdate = " + hasInfo + ", isConnectedDevice = " + isDeviceConnected + "\n " + otaInfo);
                                if (isOta && hasInfo) {
                                    // The reconnect starts only when no device counts as connected
                                    // and `otaInfo` exists. In every other case the current device
                                    // is disconnected with reason 1.
                                    if (!isDeviceConnected && otaInfo != null) {
                                        BtDeviceManager owner = btDeviceManager;
                                        ReconnectInfo info = owner.reconnectManager.getInfo();
                                        String address = info == null ? null : info.address;
                                        // A resultCode of 1 selects the cached path.
                                        // OtaStepCallback's default step writes this resultCode
                                        // using the same rule.
                                        boolean useCache = otaInfo.resultCode == 1;
                                        // The reconnect callback fires only if hasPendingAction
                                        // returns false for this key.
                                        if (!owner.hasPendingAction("callbackReconnectEvent")) {
                                            BtLogger.info(owner.tag, "callbackReconnectEvent", "address : " + address + ", " + useCache);
                                            owner.reconnectCallback.onReconnect(address, useCache);
                                        }
                                        DeviceReconnectManager deviceReconnectManager = btDeviceManager.reconnectManager;
                                        Handler handler = deviceReconnectManager.handler;
                                        // A task that is already reconnecting is left alone, so
                                        // its beginTime and 65000 ms deadline are not reset.
                                        if (!deviceReconnectManager.isReconnecting()) {
                                            BtLogger.info("DeviceReConnectManager", "startReconnectTask", "start....");
                                            deviceReconnectManager.beginTime = Calendar.getInstance().getTimeInMillis();
                                            BtLogger.info("DeviceReConnectManager", "startReconnectTask", "timeout = 65000");
                                            // The overall deadline (37974) is queued before the
                                            // first attempt (37973), so it is armed even if that
                                            // attempt reschedules itself.
                                            handler.sendEmptyMessageDelayed(37974, 65000L);
                                            handler.sendEmptyMessage(37973);
                                        }
                                        ((BtDeviceManager) this.target).otaInfo = null;
                                        break;
                                    } else {
                                        BtLogger.warn(btDeviceManager.tag, "MSG_OTA_RECONNECT_DEVICE", "Is the implementation of getConnectedBtDevice() incorrect?");
                                        btDeviceManager.disconnectDevice(connectedDevice, 1);
                                        break;
                                    }
                                }
                                break;
                            default:
                                // Codes outside 4660–4662 land here. Unknown codes are still
                                // reported as consumed.
                                switch (what) {
                                    case 4672:
                                        BtLogger.debug(btDeviceManager.tag, "MSG_CALLBACK_OTA_FINISH", "---->");
                                        BtDeviceManager.finishOta(btDeviceManager);
                                        return true;
                                    case 4673:
                                        btDeviceManager.reportError("OTA_RECONNECT_DEVICE_TIMEOUT", ErrorFactory.create(16401));
                                        return true;
                                    // Logged as MSG_DISCONNECT_DEVICE_TIMEOUT. A payload that is
                                    // not a BluetoothDevice returns false without disconnecting
                                    // anything.
                                    case 4674:
                                        Object obj = message.obj;
                                        if (!(obj instanceof BluetoothDevice)) {
                                            return false;
                                        }
                                        BluetoothDevice disconnectingDevice = (BluetoothDevice) obj;
                                        BtLogger.debug(btDeviceManager.tag, "MSG_DISCONNECT_DEVICE_TIMEOUT", "device : " + disconnectingDevice);
                                        btDeviceManager.disconnectDevice(disconnectingDevice, 0);
                                        return true;
                                    default:
                                        return true;
                                }
                        }
                    } else {
                        BtLogger.warn(btDeviceManager.tag, "MSG_WAIT_DEVICE_DISCONNECT", "---->");
                        // Logged as MSG_WAIT_DEVICE_DISCONNECT. `otaInfo` may be null here.
                        // OtaStepCallback's default step removes a pending 4665 before it reports
                        // the result itself.
                        BtDeviceManager.notifyOtaResult(btDeviceManager, btDeviceManager.getConnectedDevice(), btDeviceManager.otaInfo);
                    }
                } else {
                    BluetoothDevice sppDevice = (BluetoothDevice) message.obj;
                    BtLogger.warn(btDeviceManager.tag, "MSG_WAIT_EDR_DISCONNECT", "sppDevice :" + BtUtils.describe(btDeviceManager.context, sppDevice));
                    btDeviceManager.onEdrDisconnected(sppDevice);
                    return true;
                }
                return true;
            // RcspAuth messages use `what` 17 for a resend and 18 for the wait timeout. Both carry
            // the BluetoothDevice, whose address keys mAuthTaskMap.
            case 1:
                RcspAuth rcspAuth = (RcspAuth) this.target;
                int authWhat = message.what;
                if (authWhat != 17) {
                    if (authWhat == 18) {
                        BluetoothDevice timeoutDevice = (BluetoothDevice) message.obj;
                        AuthTask authTask = (AuthTask) rcspAuth.mAuthTaskMap.get(timeoutDevice.getAddress());
                        // A timeout fails the auth only when a task exists and its authDevice flag
                        // is false.
                        if (!(authTask == null || authTask.authDevice)) {
                            rcspAuth.onAuthFailed(timeoutDevice, 40977);
                        }
                    }
                } else {
                    BluetoothDevice retryDevice = (BluetoothDevice) message.obj;
                    AuthTask retryTask = (AuthTask) rcspAuth.mAuthTaskMap.get(retryDevice.getAddress());
                    if (retryTask != null) {
                        int retryNum = retryTask.retryNum;
                        // With retryNum 0 or 1 the auth data is resent and the counter
                        // incremented. At 2 the auth fails with 40977, so a task gets at most two
                        // resends from here.
                        if (retryNum < 2) {
                            retryTask.retryNum = retryNum + 1;
                            rcspAuth.sendAuthDataToDevice(retryTask.device, retryTask.randomData);
                            // Each resend drops any pending timeout (18) and queues the next 17
                            // after DELAY_AUTH_WAITING_TIME. The loop ends only by the retry limit
                            // or when the task leaves the map.
                            rcspAuth.mHandler.removeMessages(18);
                            rcspAuth.mHandler.sendMessageDelayed(rcspAuth.mHandler.obtainMessage(17, retryDevice), RcspAuth.DELAY_AUTH_WAITING_TIME);
                        } else {
                            rcspAuth.onAuthFailed(retryDevice, 40977);
                        }
                    } else {
                        return false;
                    }
                }
                return true;
            // `what` 1 goes through the dispatcher and is consumed. `what` 2 goes straight to the
            // listener but returns false, so Handler also receives it.
            case 2:
                ResultDispatcher resultDispatcher = (ResultDispatcher) this.target;
                int resultWhat = message.what;
                if (resultWhat == 1) {
                    resultDispatcher.handle((ResultMessage) message.obj);
                    return true;
                } else if (resultWhat == 2) {
                    ResultMessage resultMessage = (ResultMessage) message.obj;
                    resultDispatcher.listener.dispatch(resultMessage);
                    return false;
                } else {
                    return false;
                }
            case 3:
                if (message.what != 0) {
                    return false;
                }
                CallbackLock callbackLock = (CallbackLock) this.target;
                // Always fails: a non-null payload has the wrong type and a null one is dereferenced.
                if (message.obj != null) {
                    throw new ClassCastException();
                }
                synchronized (callbackLock.lock) {
                    throw null;
                }
            // Reconnect messages: 37973 runs one attempt (doReconnectTask), 37974 is the overall
            // timeout, and 37975 is the per-connect timeout.
            case 4:
                int reconnectWhat = message.what;
                if (reconnectWhat == 37973) {
                    DeviceReconnectManager reconnectManager = (DeviceReconnectManager) this.target;
                    ReconnectInfo reconnectInfo = reconnectManager.getInfo();
                    if (reconnectInfo == null) {
                        BtLogger.warn("DeviceReConnectManager", "doReconnectTask", "reConnectDevMsg is null.");
                        reconnectManager.finishReconnect();
                    } else if (!BtUtils.isBluetoothEnabled()) {
                        BtLogger.warn("DeviceReConnectManager", "doReconnectTask", "Bluetooth is close.");
                        reconnectManager.handler.removeMessages(37973);
                        reconnectManager.handler.sendEmptyMessageDelayed(37973, 3000L);
                    } else if (reconnectInfo.state == 2) {
                        BtLogger.warn("DeviceReConnectManager", "doReconnectTask", "Task is connecting. " + reconnectInfo);
                        if (!reconnectManager.handler.hasMessages(37975)) {
                            reconnectManager.handler.sendEmptyMessageDelayed(37975, 30000L);
                        }
                    } else {
                        boolean isDevConnected = reconnectManager.manager.getConnectedDevice() != null;
                        BtLogger.info("DeviceReConnectManager", "doReconnectTask", reconnectInfo + ", isDevConnected : " + isDevConnected);
                        // A connected device ends the attempt here without queueing another 37973.
                        if (isDevConnected) {
                            BtLogger.info("DeviceReConnectManager", "doReconnectTask", "device is connected. " + reconnectInfo + ", device = " + ((SppManager) reconnectManager.manager.sppConnection.delegate).connectedDevice);
                        } else {
                            String address = reconnectInfo.address;
                            BluetoothDevice foundDevice = null;
                            // An invalid address skips the lookup, so `foundDevice` stays null and
                            // a scan starts below.
                            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                                ArrayList<BluetoothDevice> connectedDevices = BtUtils.getConnectedDevices(reconnectManager.context);
                                if (connectedDevices != null && !connectedDevices.isEmpty()) {
                                    Iterator<BluetoothDevice> it = connectedDevices.iterator();
                                    while (true) {
                                        if (!it.hasNext()) {
                                            break;
                                        }
                                        BluetoothDevice candidate = (BluetoothDevice) it.next();
                                        if (address.equals(candidate.getAddress())) {
                                            foundDevice = candidate;
                                            break;
                                        }
                                    }
                                }
                            }
                            BtLogger.warn("DeviceReConnectManager", "doReconnectTask", "connectedDevice : " + BtUtils.describe(reconnectManager.context, foundDevice));
                            if (foundDevice != null) {
                                reconnectManager.connectDevice(foundDevice);
                            } else {
                                // With `useCache`, scanWay is forced to 0, so the BLE scan branch
                                // further down is used.
                                if (reconnectInfo.useCache && reconnectInfo.scanWay != 0) {
                                    reconnectInfo.scanWay = 0;
                                }
                                BtDeviceManager scanManager = reconnectManager.manager;
                                // A scan already running is kept if it fits: scanType 2 fits any
                                // scanWay, otherwise way and type must both be 1 or both 0. A
                                // fitting scan returns without queueing another attempt.
                                if (scanManager.scanningBle || scanManager.scanningEdr) {
                                    int scanType = reconnectManager.manager.scanType;
                                    boolean isScanOk = scanType == 2;
                                    if (!isScanOk) {
                                        int scanWay = reconnectInfo.scanWay;
                                        isScanOk = scanWay == 1 && scanType == 1 || scanWay == 0 && scanType == 0;
                                    }
                                    BtLogger.info("DeviceReConnectManager", "doReconnectTask", "isScanOk : " + isScanOk + ", scanType = " + scanType);
                                    if (isScanOk) {
                                        return true;
                                    }
                                    reconnectManager.stopScan();
                                    // This blocks the handler's thread for 100 ms between stopping
                                    // the old scan and starting a new one.
                                    SystemClock.sleep(100L);
                                }
                                long leftTime = reconnectManager.getLeftTime();
                                BtLogger.debug("DeviceReConnectManager", "doReconnectTask", "leftTime ： " + leftTime + ", beginTaskTime : " + reconnectManager.beginTime);
                                int scanResult;
                                // Example: with leftTime 40000, or with useCache set, the scan
                                // runs min(leftTime, 20000) ms, so 40000 gives 20000 and a cached
                                // 10000 gives 10000.
                                if (leftTime >= 25000L || reconnectInfo.useCache) {
                                    long min = Math.min(leftTime, 20000L);
                                    if (reconnectInfo.scanWay == 1) {
                                        scanResult = reconnectManager.manager.startDeviceScan(1, min);
                                        BtLogger.info("DeviceReConnectManager", "doReconnectTask", "startDeviceScan : " + scanResult + ", scanTime = " + min);
                                    } else {
                                        scanResult = reconnectManager.manager.startBleScan(min);
                                        BtLogger.info("DeviceReConnectManager", "doReconnectTask", "startBLEScan : " + scanResult + ", scanTime = " + min);
                                    }
                                } else {
                                    // scanWay 1 maps to device scan way 0, and any other scanWay
                                    // maps to way 2.
                                    int way = reconnectInfo.scanWay != 1 ? 2 : 0;
                                    // Leaves 3000 ms margin before the deadline. Example: leftTime
                                    // 10000 gives timeout 7000. With leftTime 2000, 2000 − 3000 ≤
                                    // 0, so the full 2000 is used.
                                    long timeout = leftTime - 3000L;
                                    if (timeout <= 0) {
                                        timeout = leftTime;
                                    }
                                    scanResult = reconnectManager.manager.startDeviceScan(way, timeout);
                                    StringBuilder scanLog = new StringBuilder("startDeviceScan : ");
                                    scanLog.append(scanResult);
                                    scanLog.append(", way = ");
                                    scanLog.append(way);
                                    scanLog.append(", timeout = ");
                                    scanLog.append(timeout);
                                    BtLogger.info("DeviceReConnectManager", "doReconnectTask", scanLog.toString());
                                }
                                // A non-zero start result retries after 3000 ms, again with only
                                // one attempt queued.
                                if (scanResult != 0) {
                                    reconnectManager.handler.removeMessages(37973);
                                    reconnectManager.handler.sendEmptyMessageDelayed(37973, 3000L);
                                }
                            }
                        }
                    }
                } else if (reconnectWhat != 37974) {
                    // The connect timeout resets the state to 0 and restarts the reconnect for the
                    // same address. Other codes are ignored.
                    if (reconnectWhat == 37975) {
                        DeviceReconnectManager connectTimeoutManager = (DeviceReconnectManager) this.target;
                        BtLogger.warn("DeviceReConnectManager", "MSG_CONNECT_DEVICE_TIMEOUT", "" + connectTimeoutManager.currentInfo);
                        if (connectTimeoutManager.currentInfo != null) {
                            connectTimeoutManager.currentInfo.state = 0;
                            DeviceReconnectManager.startReconnect((DeviceReconnectManager) this.target, connectTimeoutManager.currentInfo.address);
                        }
                    }
                } else {
                    DeviceReconnectManager reconnectTimeoutManager = (DeviceReconnectManager) this.target;
                    BtLogger.warn("DeviceReConnectManager", "MSG_RECONNECT_DEVICE_TIMEOUT", "" + reconnectTimeoutManager.currentInfo);
                    // On the overall timeout the state resets to 0. Error 16401, carrying the info
                    // text, is raised only during OTA, and the reconnect is finished either way.
                    if (reconnectTimeoutManager.currentInfo != null) {
                        reconnectTimeoutManager.currentInfo.state = 0;
                        androidx.datastore.preferences.protobuf.i_2 timeoutError = ErrorFactory.createWithMessage(16401, reconnectTimeoutManager.currentInfo.toString());
                        if (reconnectTimeoutManager.manager.isOta) {
                            reconnectTimeoutManager.manager.notifyError(timeoutError);
                        }
                        reconnectTimeoutManager.finishReconnect();
                    }
                }
                return true;
            // Any other type expects a TagAnnotation. `what` 2 and 4 show success and 3 shows
            // failure; every branch returns false.
            default:
                TagAnnotation tagAnnotation = (TagAnnotation) this.target;
                int otaWhat = message.what;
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
                    // `obj` must be a non-null Integer or the unboxing throws. The code only
                    // chooses the log text; the status shown is "failed" for every value.
                    int intValue = ((Integer) message.obj).intValue();
                    TagAnnotation.showOTAStatus("failed");
                    Log.d("BesOtaLib", "showOTAFailed: retCodeString" + (3 == intValue ? "device not connected " : 2 == intValue ? "No corresponding file was found. Please re-select the file to be upgraded. " : 10 == intValue ? "Upgrade file parsing error, please contact the developer " : intValue == 4 ? "Device handshake failed " : intValue == 5 ? "Programmer File Information Check Failed " : intValue == 6 ? "RunRaw fail" : intValue == 7 ? "Burn File Information Check Failed " : intValue == 8 ? "Other causes lead to failure" : intValue == 9 ? "Equipment is not CDC device " : intValue == 12 ? "USB no bulk endpoint" : intValue == 14 ? "USB in the OTA state " : (intValue == 0 || intValue == 1) ? "Upgrade success" : "unknown error "));
                    Log.d("BesOtaLib", "showOTAFailed: 更新UI");
                    // Only the failure path clears isUpgrading in this handler.
                    tagAnnotation.isUpgrading = false;
                    return false;
                }
        }
    }
}

/*
 * Receives the asynchronous results of a device upgrade sequence, with the step number given at
 * construction selecting how each result is handled. Steps cover reading the upgrade file, caching
 * device info after connecting, preparing, sending file offsets and chunks, checking whether the
 * device can upgrade, and the reconnect result. Each handler stores what it got in the owning
 * BtDeviceManager, such as its file data, info cache, reconnect manager or OTA info, and then
 * calls the manager's next action. Step 3 chains into step 4 by creating a new callback for the
 * chunk read. Failures go to onError, which reports them under a stage name for the step.
 */
package bluetooth.events;

import android.bluetooth.BluetoothDevice;

import app.bluetooth2.ErrorFactory;

import callback.DataCallback;

import adapter.CallbackAdapter;

import command.InfoRequest;

import result.ResultSink;

import app.player.watch.ResponseCallbackWrapper;

import devices.DeviceInfo;

import manager.BtDeviceManager;

import model.StepInfo;

import reconnect.DeviceReconnectManager;

import util.BtLogger;
import util.BtUtils;
import util.ByteUtil;

import ota.OtaInfo;

import cache.DeviceInfoCache;

import java.util.Locale;

public final class OtaStepCallback implements DataCallback {
    public final int step;
    public final BtDeviceManager owner;
    public final BluetoothDevice device;

    /**
     * Arguments arrive in a different order from the fields: the manager, then the device, then
     * the step number.
     */
    public OtaStepCallback(BtDeviceManager btDeviceManager, BluetoothDevice bluetoothDevice, int i) {
        this.step = i;
        this.owner = btDeviceManager;
        this.device = bluetoothDevice;
    }

    @Override // DataCallback
    public final void onSuccess(Object obj) {
        switch (this.step) {
            case 0:
                byte[] fileBytes = (byte[]) obj;
                // The file bytes may be null; the log then shows length 0, and null is still
                // stored and passed on to continueUpgrade.
                BtLogger.info(this.owner.tag, "ReadFileThread", "onSuccess, length = " + (fileBytes != null ? fileBytes.length : 0));
                this.owner.fileData = fileBytes;
                this.owner.continueUpgrade(this.device);
                return;
            case 1:
                DeviceInfo deviceInfo = (DeviceInfo) obj;
                this.owner.deviceInfoCache.putInfo(this.device, deviceInfo);
                // When the device reports that its cached info needs updating, a fresh InfoRequest
                // is sent through the auth callback's owner, and its reply comes back to this
                // callback through CallbackAdapter 26.
                if (deviceInfo.needCacheUpdate) {
                    UpgradeAuthCallback upgradeAuthCallback = this.owner.authCallback;
                    CallbackAdapter callbackAdapter = new CallbackAdapter(26, this);
                    upgradeAuthCallback.owner.sendRequest(new InfoRequest(), new ResponseCallbackWrapper(callbackAdapter, new ResultSink(9), 28, false));
                }
                if (deviceInfo.status == 1) {
                    BtLogger.warn(this.owner.tag, "getDeviceInfoWithConnection", "sdkType : " + deviceInfo.sdkType);
                    BaseOtaManager baseManager = this.owner;
                    BluetoothDevice bluetoothDevice = this.device;
                    DeviceInfoCache deviceInfoCache = baseManager.deviceInfoCache;
                    // Raises the cached sdkVersion to a floor of 530. A cached version of 520
                    // becomes 530, 540 stays unchanged, and nothing changes when no info is cached
                    // for the device.
                    if (deviceInfoCache.getVersion(bluetoothDevice) < 530) {
                        DeviceInfo info = deviceInfoCache.getInfo(bluetoothDevice);
                        if (info != null) {
                            info.sdkVersion = 530;
                            deviceInfoCache.putInfo(bluetoothDevice, info);
                        }
                    }
                    if (deviceInfo.sdkType >= 2) {
                        throw new UnsupportedOperationException("Not yet implemented");
                    }
                } else {
                    // In any status other than 1, a pending reconnect is cleared and finished. An
                    // OTA that the manager still marks as running is also completed, because the
                    // device is working normally.
                    DeviceReconnectManager deviceReconnectManager = this.owner.reconnectManager;
                    if (deviceReconnectManager.hasInfo()) {
                        deviceReconnectManager.setInfo(null);
                        deviceReconnectManager.finishReconnect();
                    }
                    if (this.owner.isOta) {
                        BtLogger.debug(this.owner.tag, "getDeviceInfoWithConnection", "The device is functioning properly. However, the cache status is currently being upgraded, so the upgrade call is complete.");
                        BtDeviceManager.finishOta(this.owner);
                    }
                }
                BtDeviceManager currentManager = this.owner;
                BluetoothDevice currentDevice = this.device;
                // The device state is set to 1 on every branch of this step. A connection is
                // opened only when no OTA is running and the cached info shows status 1 or
                // isUpgrading 1.
                currentManager.setDeviceState(currentDevice, 1);
                DeviceInfo cachedInfo = currentManager.deviceInfoCache.getInfo(currentDevice);
                if (cachedInfo != null && !currentManager.isOta && (cachedInfo.status == 1 || cachedInfo.isUpgrading == 1)) {
                    currentManager.connectHelper.connect(currentDevice);
                }
                return;
            case 2:
                DeviceInfo preparedInfo = (DeviceInfo) obj;
                BtDeviceManager prepareManager = this.owner;
                // Caches the fresh info before prepareUpgrade so that the prepare step reads the
                // current values.
                prepareManager.deviceInfoCache.putInfo(this.device, preparedInfo);
                prepareManager.prepareUpgrade(this.device);
                return;
            case 3:
                StepInfo stepInfo = (StepInfo) obj;
                BtDeviceManager stepManager = this.owner;
                String stepTag = stepManager.tag;
                Locale locale = Locale.ENGLISH;
                BtLogger.info(stepTag, "upgradeStep01", "Step01.获取升级文件信息的偏移地址, " + stepInfo);
                BluetoothDevice stepDevice = this.device;
                // Progress is reset to 0 before any offset checks, so it resets even if the step
                // then stops early or fails.
                stepManager.updateProgress(stepDevice, 0.0F);
                int offset = stepInfo.offset;
                int length = stepInfo.length;
                // While an action named "upgradeStep02" is still pending, this result is dropped
                // without sending anything.
                if (!stepManager.hasPendingAction("upgradeStep02")) {
                    // A negative offset or length is reported as error 4097 with both values in
                    // the message.
                    if (length < 0 || offset < 0) {
                        stepManager.reportError("upgradeStep02", ErrorFactory.createWithMessage(4097, "upgradeStep02: offset = " + offset + ", len = " + length));
                        return;
                    } else if (offset != 0 || length != 0) {
                        stepManager.readFileChunk(offset, length, new OtaStepCallback(stepManager, stepDevice, 4));
                        return;
                    } else {
                        // When both offset and length are 0, the device is sent a single byte
                        // holding the config value instead of file data. The cast keeps only the
                        // low 8 bits, so 300 is sent as 44.
                        int configValue = stepManager.upgradeConfig.value;
                        char[] hexChars = ByteUtil.HEX_CHARS;
                        stepManager.sendBytes(stepDevice, new byte[]{(byte) configValue});
                        return;
                    }
                } else {
                    return;
                }
            case 4:
                this.owner.sendBytes(this.device, (byte[]) obj);
                return;
            case 5:
                Integer result = (Integer) obj;
                BtDeviceManager checkManager = this.owner;
                DeviceInfoCache checkCache = checkManager.deviceInfoCache;
                Locale checkLocale = Locale.ENGLISH;
                BtLogger.info(checkManager.tag, "inquiryDeviceCanOTA", "Step2.发送升级文件校验信息，确认是否可以升级, 结果: " + result);
                // A result of 0 means the device may upgrade. Each non-zero code is mapped to an
                // error: 3 gives 16396, and an unlisted code such as 9 gives 16385 with the raw
                // code attached. The error is then sent through onError, which reports it under
                // "upgradeStep02".
                if (result.intValue() != 0) {
                    androidx.datastore.preferences.protobuf.i_2 error;
                    switch (result) {
                        case 1:
                            error = ErrorFactory.create(16386);
                            break;
                        case 2:
                            error = ErrorFactory.createWithMessage(16387, "Command E2, result = " + result);
                            break;
                        case 3:
                            error = ErrorFactory.create(16396);
                            break;
                        case 4:
                            error = ErrorFactory.create(16397);
                            break;
                        case 5:
                            error = ErrorFactory.create(16398);
                            break;
                        case 6:
                            error = ErrorFactory.create(16403);
                            break;
                        case 7:
                            error = ErrorFactory.create(16404);
                            break;
                        default:
                            error = ErrorFactory.createWithCode(16385, result, "upgradeStep2 :: Unknown error : " + result);
                            break;
                    }
                    onError(error);
                    return;
                } else {
                    BluetoothDevice checkDevice = this.device;
                    // The environment check runs only when no "checkUpgradeEnvironment" action is
                    // pending. Missing device info ends it with error 4114.
                    if (!checkManager.hasPendingAction("checkUpgradeEnvironment")) {
                        DeviceInfo checkInfo = checkCache.getInfo(checkDevice);
                        BtLogger.debug(checkManager.tag, "checkUpgradeEnvironment", "device : " + BtUtils.describe(checkManager.context, checkDevice) + ", deviceInfo ：" + checkInfo);
                        if (checkInfo == null) {
                            checkManager.reportError("checkUpgradeEnvironment", ErrorFactory.create(4114));
                            return;
                        } else if (checkInfo.upgradable) {
                            DeviceReconnectManager checkReconnectManager = checkManager.reconnectManager;
                            if (checkReconnectManager.hasInfo()) {
                                checkReconnectManager.setInfo(null);
                                checkReconnectManager.finishReconnect();
                            }
                            checkManager.beginUpgrade();
                            return;
                        } else if (checkInfo.needReconnect) {
                            if (checkCache.getVersion(checkDevice) < 530) {
                                DeviceInfo versionInfo = checkCache.getInfo(checkDevice);
                                if (versionInfo != null) {
                                    versionInfo.sdkVersion = 530;
                                    checkCache.putInfo(checkDevice, versionInfo);
                                }
                            }
                            checkManager.beginOtaUpdate();
                            return;
                        } else if (checkInfo.status == 1) {
                            checkManager.beginUpgrade();
                            return;
                        } else {
                            checkManager.requestOtaInfo(checkDevice);
                            return;
                        }
                    }
                    return;
                }
            default:
                Integer reconnectResult = (Integer) obj;
                // Message 4665 is removed from the handler as soon as the reconnect result
                // arrives.
                this.owner.handler.removeMessages(4665);
                if (this.owner.reconnectManager.hasInfo()) {
                    DeviceReconnectManager reconnectManager = this.owner.reconnectManager;
                    boolean useCache = false;
                    // Only a result of exactly 1 sets useCache; any other value stores false.
                    // Nothing is stored when the reconnect manager holds no current info.
                    if (reconnectResult.intValue() == 1) {
                        useCache = true;
                    }
                    if (reconnectManager.currentInfo != null) {
                        reconnectManager.currentInfo.useCache = useCache;
                    }
                }
                OtaInfo otaInfo = this.owner.otaInfo;
                // The result code is stored in the OTA info and the manager is notified. With no
                // OTA info set, the result is dropped.
                if (otaInfo != null) {
                    otaInfo.resultCode = reconnectResult;
                    BtDeviceManager.notifyOtaResult(this.owner, this.device, this.owner.otaInfo);
                    return;
                }
                return;
        }
    }

    @Override // DataCallback
    public final void onError(androidx.datastore.preferences.protobuf.i_2 error) {
        // Each step reports its error under its own stage name, except that steps 4 and 5 both use
        // "upgradeStep02". Step 1 reports against the device instead of a stage.
        switch (this.step) {
            case 0:
                this.owner.reportError("ReadFileThread", error);
                return;
            case 1:
                this.owner.reportDeviceError(this.device, error);
                return;
            case 2:
                this.owner.reportError("upgradePrepare", error);
                return;
            case 3:
                this.owner.reportError("upgradeStep01", error);
                return;
            case 4:
                this.owner.reportError("upgradeStep02", error);
                return;
            case 5:
                this.owner.reportError("upgradeStep02", error);
                return;
            default:
                this.owner.reportError("readyToReconnectDevice", error);
                return;
        }
    }
}

// Stand-in for the BES OTA SDK's service configuration bean: the settings the app copies into an OTA task.
package com.telrizo.controlmoduel.model.btr11.ota.bes.bessdk.service.base;

import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.device.HmDevice;
import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.DeviceProtocol;

import java.util.UUID;

public class BesServiceConfig {
    private HmDevice device;
    private DeviceProtocol deviceProtocol;
    private UUID serviceUUID, characteristicsUUID, descriptorUUID;
    private boolean totaConnect, useTotaV2, curAckType, isWithoutResponse;
    private int userFlag, curUser, curUpgateType, imageSideSelection;

    public HmDevice getDevice() { return device; }
    public void setDevice(HmDevice device) { this.device = device; }
    public DeviceProtocol getDeviceProtocol() { return deviceProtocol; }
    public void setDeviceProtocol(DeviceProtocol p) { deviceProtocol = p; }
    public UUID getServiceUUID() { return serviceUUID; }
    public void setServiceUUID(UUID u) { serviceUUID = u; }
    public UUID getCharacteristicsUUID() { return characteristicsUUID; }
    public void setCharacteristicsUUID(UUID u) { characteristicsUUID = u; }
    public UUID getDescriptorUUID() { return descriptorUUID; }
    public void setDescriptorUUID(UUID u) { descriptorUUID = u; }
    public boolean getTotaConnect() { return totaConnect; }
    public void setTotaConnect(boolean b) { totaConnect = b; }
    public boolean getUseTotaV2() { return useTotaV2; }
    public void setUseTotaV2(boolean b) { useTotaV2 = b; }
    public int getUSER_FLAG() { return userFlag; }
    public void setUSER_FLAG(int f) { userFlag = f; }
    public int getCurUser() { return curUser; }
    public void setCurUser(int u) { curUser = u; }
    public int getCurUpgateType() { return curUpgateType; }
    public void setCurUpgateType(int t) { curUpgateType = t; }
    public boolean getCurAckType() { return curAckType; }
    public void setCurAckType(boolean b) { curAckType = b; }
    public int getImageSideSelection() { return imageSideSelection; }
    public void setImageSideSelection(int s) { imageSideSelection = s; }
    public boolean getIsWithoutResponse() { return isWithoutResponse; }
    public void setIsWithoutResponse(boolean b) { isWithoutResponse = b; }
}

/*
 * Plain Serializable bean pairing an OTA channel with an OTA status, written and read through its
 * accessors; OTAInfoMessage carries one as its content. Both fields stay null until set.
 */
package com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.message;

import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.OTAChannel;
import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.OTAStatus;

import java.io.Serializable;

public class OTAInfo implements Serializable {

    private OTAChannel otaChannel;
    private OTAStatus otaStatus;


    public OTAChannel getOtaChannel() {
        return otaChannel;
    }

    public OTAStatus getOtaStatus() {
        return otaStatus;
    }

    public void setOtaChannel(OTAChannel otaChannel) {
        this.otaChannel = otaChannel;
    }

    public void setOtaStatus(OTAStatus otaStatus) {
        this.otaStatus = otaStatus;
    }

    @Override
    public String toString() {
        // Unset fields print as null.
        return "OTAInfo{" +
                "otaChannel=" + otaChannel +
                ", otaStatus=" + otaStatus +
                '}';
    }
}

/*
 * Exposes an errorCode and a list of ChargeInfo, through getters only.
 */
package com.selviro.ai.data.response;

import java.util.List;

/** The licence prices on offer. */
public class ChargeListResponse {
    private int errorCode;
    private List<ChargeInfo> data;

    public int getErrorCode() { return errorCode; }
    public List<ChargeInfo> getData() { return data; }
}

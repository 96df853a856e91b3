package com.selviro.ai.data.response;

/** An order placed for a licence and the payment request to hand to the wallet. */
public class PayDataInfo {
    private String orderId;
    private PayData payData;

    public String getOrderId() { return orderId; }
    public PayData getPayData() { return payData; }
}

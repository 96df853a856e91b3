/*
 * Receives the outcome of an auth code request made by UserInfoAuthClickListener. onEvent opens
 * the auth payment screen with the speaker's name and id and the server settings' timestamp and
 * signature as extras. onStop opens the authorised device list instead.
 */
package com.selviro.ai.ui;

import android.content.Intent;

import app.state.EventListener2;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.state.SpeakerHolder;

public final class AuthDeviceCallback implements EventListener2 {
    public final UserInfoAuthClickListener holder;

    @Override
    public final void onEvent(int status, String message) {
        Intent toAuthPay = new Intent(holder.activity, AuthPayActivity.class);
        ServerSettings authSettings = ServiceHolder.instance;

        // The device's name is the one its holder keeps.
        toAuthPay.putExtra("device_name", SpeakerHolder.instance.name);
        toAuthPay.putExtra("device_mac", SpeakerHolder.instance.deviceId);
        // The device_bid and device_pid keys carry the server settings' timestamp and signature,
        // not device fields.
        toAuthPay.putExtra("device_bid", authSettings.timestamp);
        toAuthPay.putExtra("device_pid", authSettings.signature);

        holder.activity.startActivity(toAuthPay);
    }

    @Override
    public final void onStop() {
        holder.activity.startActivity(new Intent(holder.activity,AuthDeviceListActivity.class));
    }

    public AuthDeviceCallback(UserInfoAuthClickListener holder) {
        this.holder = holder;
    }
}

/*
 * State-page callbacks through which the model reports the name, codec and sample text, version,
 * mute, MQA, indicator option and lighting, codec setting and input source. K9StateFragment
 * implements them to update its views.
 */
package com.telrizo.controlmoduel.model.k9.listener;

public interface K9StateListener extends K9BaseListener {
    void onUpdateName(String name);

    void onUpdateCodecBit(String codecBit);

    void onUpdateSample(String sample);

    void onUpdateVersionCode(String versionCode);

    void onUpdateMute(boolean isMute);

    void onUpdateMqaEnable(boolean isEnable);

    void onIndicatorChanged(int option);

    void onUpdateCodecEnable(int codec);

    void onIndicatorLightingChanged(int lighting);

    void onUpdateInputSource(int source);
}

/*
 * Declares the callbacks through which a state screen receives device status, such as decoder,
 * battery, charging, output priority, toggles and display timing. These come on top of the query
 * start and end signals inherited from Btr5Listener. Each method carries one updated value, apart
 * from onUpdateBattery, which passes a value and a mode, and the decode-type callback, which
 * passes a whole map of string pairs.
 */
package com.telrizo.controlmoduel.model.btr5control.listener;

import android.util.ArrayMap;

/**
 * 状态相关的隐藏包括：
 * 1.基础信息：设备名称和版本号
 * 2.电量相关：充电提示的开关、电池的电量及状态、
 * 3.输出切换：双USB口与耳机孔之间
 * 4.手机映射开关，方向盘按键开关
 * 5.播放界面相关和锁屏时间
 *
 */
public interface Btr5StateListener extends Btr5Listener{
    /**
     * 回调解码名
     */
    void onUpdateDecode(String value);

    void onUpdateDecodeImage(int image);

    /**
     * 格式类型
     */
    void onUpdateHpType(boolean isBalance);

    void onUpdateBattery(int value, int mode);

    void onUpdateOutputProity(int value);

    void onUpdateVehicleEnable(boolean value);

    void onUpdateButtonSelection(int value);

    void onUpdateMenuOption(int value);

    void onUpdatePowerOffValue(int value);

    void onUpdateLcdDismissText(String value);

    /**
     * This slider callback takes an int level, while the audio listener's slider callbacks take
     * float fractions.
     */
    void onUpdateLcdDismissSliderProgress(int value);

    /**
     * 更新信息
     * @param value 版本信息
     */
    void onUpdateVersion(String value);

    void onUpdateDeviceName(String value);

    void onUpdateChargeRm(int value);

    void onUpdateChargeEnable(boolean value);

    void onUpdateChargeNotify(boolean value);

    /**
     * 接收解码数据
     */
    void onReceiveDecodeType(ArrayMap<String, String> txpairs);
}

/*
 * Builds LC-BT2 commands by turning a command code and a single byte-array payload into a frame
 * with BTR3Utils.buildBytes, and leaves every other request to BTR3CommandBuilder. The constants
 * are the codes callers pass as type, and every one of them is listed in the switch of
 * buildSendCommand, so a new code must also be added there before it can use the payload path. Any
 * call that cannot take that path falls through to the parent's buildSendCommand: the code is
 * unlisted, the argument count is not one, or the argument is not a byte[].
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.utils.BTR3Utils;

public class LC_BT2CommandBuilder extends BTR3CommandBuilder {
    /**
     * Setting codes, in the 0x04xx range shared with the query codes below. All of them appear as
     * case labels, so two constants with the same value would stop the class from compiling.
     */
    public static final int LC_BT2_COMMAND_SET_DAC_FILTER = 0x0401;
    public static final int LC_BT2_COMMAND_SET_DAC_GAIN = 0x0402;
    public static final int LC_BT2_COMMAND_SET_DAC_BALANCE = 0x0403;
    public static final int LC_BT2_COMMAND_SET_DEFAULT = 0x0404;
    public static final int LC_BT2_COMMAND_SET_CHARGE_ENABLE = 0x0405;
    public static final int LC_BT2_COMMAND_SET_TONEVOL = 0x0406;
    public static final int LC_BT2_COMMAND_SET_CODEC_ENABLE = 0x0407;
    public static final int LC_BT2_COMMAND_SET_EQ_ENABLE = 0x0408;
    public static final int LC_BT2_COMMAND_SET_EQ_PARAMETER = 0x0409;
    public static final int LC_BT2_COMMAND_SET_EQ_PARAMETER_GROUP = 0x040a;
    public static final int LC_BT2_COMMAND_SET_CARMODE = 0x040b;//车载模式
    public static final int LC_BT2_COMMAND_SET_CHARGE_RM = 0x040d;//充电模式
    public static final int LC_BT2_COMMAND_SET_EQ_PRE = 0x0423;//切换EQ预设

    public static final int LC_BT2_COMMAND_SET_CLOSE_DEVICE = 0x0425;//关闭设备
    public static final int LC_BT2_COMMAND_SET_AUTOT_OFF = 0x0424;
    public static final int LC_BT2_COMMAND_SET_BTUSBSEL = 0x0429;//蓝牙usb
    public static final int LC_BT2_COMMAND_SET_INLINE_CTRL = 0x043c;//inline
    public static final int LC_BT2_COMMAND_SET_LED_OFF = 0x043e;//屏幕熄灭
    public static final int LC_BT2_COMMAND_SET_DAC_WORK_MODE = 0x0440;//数/模模式
    public static final int LC_BT2_COMMAND_SET_CALL_VOLUME = 0x0442;//通话音量
    public static final int LC_BT2_COMMAND_SET_CLEAR_PAIRING = 0x0443;//清空配对
    public static final int LC_BT2_COMMAND_SET_BT_RENAME = 0x0446;//改蓝牙名称
    public static final int LC_BT2_COMMAND_SET_BUTTONSEL = 0x0449;//设置按键
    //查询命令
    public static final int LC_BT2_COMMAND_GET_DAC_FILTER = 0x0411;
    public static final int LC_BT2_COMMAND_GET_DAC_GAIN = 0x0412;
    public static final int LC_BT2_COMMAND_GET_DAC_BALANCE = 0x0413;
    public static final int LC_BT2_COMMAND_GET_FIRMWARE_VERSION = 0x0418;
    public static final int LC_BT2_COMMAND_GET_EQ_ENABLE = 0x0419;//查询eq开启
    public static final int LC_BT2_COMMAND_GET_EQ_PARAMETER = 0x041a;//查询eq参数
    public static final int LC_BT2_COMMAND_GET_CHARGE_ENABLE = 0x0415;//充电模式
    public static final int LC_BT2_COMMAND_GET_CHARGE_RM = 0x041e;
    public static final int LC_BT2_COMMAND_GET_CODEC_BIT = 0x0416; //解码位提示
    public static final int LC_BT2_COMMAND_GET_CODEC_ENABLE = 0x0417;
    public static final int LC_BT2_COMMAND_GET_TONEVOL = 0x041f;//软件音量大小
    public static final int LC_BT2_COMMAND_GET_TONETEST = 0x042a;
    public static final int LC_BT2_COMMAND_GET_EQ_PARAMETER_GROUP = 0x041b;//查询组参数
    public static final int LC_BT2_COMMAND_GET_CARMODE = 0x041c;//查询车载模式
    public static final int LC_BT2_COMMAND_GET_EQ_PRE = 0x0435;//查询eq预设
    public static final int LC_BT2_COMMAND_GET_AUTOT_OFF = 0x0436;
    public static final int LC_BT2_COMMAND_GET_BTUSBSEL = 0x043a;//获取蓝牙usb
    public static final int LC_BT2_COMMAND_GET_INLINE_CTRL = 0x043b;//获取inline
    public static final int LC_BT2_COMMAND_GET_LED_OFF = 0x043d;//获取屏幕熄灭
    public static final int LC_BT2_COMMAND_GET_DAC_WORK_MODE = 0x043f;//获取数/模模式
    public static final int LC_BT2_COMMAND_GET_CALL_VOLUME = 0x0441;//获取通话音量
    public static final int LC_BT2_COMMAND_GET_BATTERY = 0x0414;//获取电池信息
    public static final int LC_BT2_COMMAND_GET_OUTPUT_MODE = 0x0444;//获取输出模式
    public static final int LC_BT2_COMMAND_GET_BT_RENAME = 0x0445;//获取蓝牙名称
    public static final int LC_BT2_COMMAND_GET_EQ_SUPPORT = 0x0447;//查询EQ支持信息
    public static final int LC_BT2_COMMAND_GET_BUTTONSEL = 0x0448;//获取按钮使用

    public LC_BT2CommandBuilder(CommMSGController msgController) {
        super(msgController);
    }

    /**
     * Tries the direct payload path first and returns its frame. On any failure it hands the same
     * type and arguments to the parent, rather than returning null or an empty array here.
     */
    @Override
    public <T> byte[] buildSendCommand(int type, T... t) {
        switch (type) {
            case LC_BT2_COMMAND_SET_BTUSBSEL:
            case LC_BT2_COMMAND_SET_CHARGE_RM:
            case LC_BT2_COMMAND_SET_AUTOT_OFF:
            case LC_BT2_COMMAND_SET_CLOSE_DEVICE:
            case LC_BT2_COMMAND_SET_EQ_PRE:
            case LC_BT2_COMMAND_GET_AUTOT_OFF:
            case LC_BT2_COMMAND_GET_TONETEST:
            case LC_BT2_COMMAND_GET_TONEVOL:
            case LC_BT2_COMMAND_SET_TONEVOL:
            case LC_BT2_COMMAND_GET_DAC_FILTER:
            case LC_BT2_COMMAND_GET_DAC_GAIN:
            case LC_BT2_COMMAND_GET_DAC_BALANCE:
            case LC_BT2_COMMAND_GET_BATTERY:
            case LC_BT2_COMMAND_GET_CHARGE_ENABLE:
            case LC_BT2_COMMAND_GET_CODEC_BIT:
            case LC_BT2_COMMAND_GET_CODEC_ENABLE:
            case LC_BT2_COMMAND_GET_FIRMWARE_VERSION:
            case LC_BT2_COMMAND_GET_EQ_ENABLE:
            case LC_BT2_COMMAND_GET_EQ_PARAMETER:
            case LC_BT2_COMMAND_GET_EQ_PARAMETER_GROUP:
            case LC_BT2_COMMAND_GET_CARMODE:
            case LC_BT2_COMMAND_GET_INLINE_CTRL:
            case LC_BT2_COMMAND_GET_CHARGE_RM:
            case LC_BT2_COMMAND_GET_LED_OFF:
            case LC_BT2_COMMAND_GET_DAC_WORK_MODE:
            case LC_BT2_COMMAND_GET_OUTPUT_MODE:
            case LC_BT2_COMMAND_GET_CALL_VOLUME:
            case LC_BT2_COMMAND_GET_BT_RENAME:
            case LC_BT2_COMMAND_GET_EQ_PRE:
            case LC_BT2_COMMAND_GET_BTUSBSEL:
            case LC_BT2_COMMAND_GET_EQ_SUPPORT:
            case LC_BT2_COMMAND_GET_BUTTONSEL:
            case LC_BT2_COMMAND_SET_DAC_FILTER:
            case LC_BT2_COMMAND_SET_DAC_GAIN:
            case LC_BT2_COMMAND_SET_DAC_BALANCE:
            case LC_BT2_COMMAND_SET_DEFAULT:
            case LC_BT2_COMMAND_SET_CODEC_ENABLE:
            case LC_BT2_COMMAND_SET_EQ_ENABLE:
            case LC_BT2_COMMAND_SET_EQ_PARAMETER:
            case LC_BT2_COMMAND_SET_EQ_PARAMETER_GROUP:
            case LC_BT2_COMMAND_SET_CARMODE:
            case LC_BT2_COMMAND_SET_CHARGE_ENABLE:
            case LC_BT2_COMMAND_SET_INLINE_CTRL:
            case LC_BT2_COMMAND_SET_LED_OFF:
            case LC_BT2_COMMAND_SET_DAC_WORK_MODE:
            case LC_BT2_COMMAND_SET_CALL_VOLUME:
            case LC_BT2_COMMAND_SET_CLEAR_PAIRING:
            case LC_BT2_COMMAND_SET_BT_RENAME:
            case LC_BT2_COMMAND_SET_BUTTONSEL:
                try {
                    // A caller passing one byte[] gets a t of length 1, since T becomes byte[]. A
                    // null t, no arguments, or two or more arguments skip the direct path.
                    if (t != null && t.length == 1) {

                        // The payload must be a byte[]; any other type throws ClassCastException,
                        // which the catch below turns into the parent fallback. Example: type
                        // 0x0402 with one byte[] becomes buildBytes(0x0402, payload).
                        return BTR3Utils.buildBytes(type, (byte[]) t[0]);
                    }
                } catch (Exception e) {
                    // The exception, whether from the cast or from buildBytes, is only printed.
                    // Control then reaches the break and the parent call.
                    e.printStackTrace();
                }
                break;
        }
        // Reached for unlisted codes and for listed codes whose arguments failed the checks above;
        // the parent receives type and t unchanged.
        return super.buildSendCommand(type, t);
    }

}

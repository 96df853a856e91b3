/*
 * Fixed Q5 command frames and the string codes used to read its replies. Each frame starts with a
 * flag byte and ends with 0xFE. The flag is 0x80 for setting and 0x81 for query, as in
 * SETTING_COMMAND and QUERY_COMMAND. The bytes between carry a data type from the list below and,
 * for settings, the chosen value.
 */
package com.telrizo.controlmoduel.bluetooth.constant;

public final class Q5Command {

    //命令标志位
    public final static String SETTING_COMMAND="80";
    public final static String QUERY_COMMAND="81";
    public final static String ERROR_COMMAND="13";
            
    //命令数据类型
    public final static String WAVE_FILTER_COMMAND="03";
    public final static String CHANNEL_BALANCE_COMMAND="04";
    public final static String USB_CHARGE_INTERFACE_COMMAND="06";
    public final static String RGB_LAMP_COMMAND="07";
    public final static String AUTO_SHUTDOWN_COMMAND="08";
    public final static String BATTERY_LEVEL_COMMAND="0B";


    //Q5双字节查询/设置命令
    public final static int QUERY_SET_COMMNAD=0x10001;

    //Q5查询命令
    public final static byte[] QUERY_BATTERY_LEVEL={(byte) 0x81,0x0B,0x00,(byte) 0xFE}; //查询电量
    /**
     * Most queries put 0x09 after the flag, then the data type, then 0x00; the battery query
     * instead puts its type 0x0B straight after the flag.
     */
    public final static byte[] QUERY_USB_CHARGE={(byte) 0x81,0x09,0x06,0x00,(byte) 0xFE}; //查询USB/充电接口
    public final static byte[] QUERY_WAVE_FILTER={(byte) 0x81,0x09,0x03,0x00,(byte) 0xFE}; //查询滤波器
    public final static byte[] QUERY_CHANNEL_BALANCE={(byte) 0x81,0x09,0x04,(byte) 0xFE}; //查询声道平衡
    public final static byte[] QUERY_AUTO_SHUTDOWN={(byte) 0x81,0x09,0x08,0x00,(byte) 0xFE}; //查询自动关机
    public final static byte[] QUERY_RGB_LAMP={(byte) 0x81,0x09,0x07,0x00,(byte) 0xFE}; //查询RGB灯开关

    //Q5设置命令
    public final static byte[] SET_CHARGE_BOTTOM={(byte) 0x80,0x06,0x02,(byte) 0xFE}; //设置底部充电
    /**
     * Set frames are flag, type, value, end: SET_CHARGE_LEFT is 0x80, type 0x06
     * (USB_CHARGE_INTERFACE_COMMAND), value 0x01, then 0xFE.
     */
    public final static byte[] SET_CHARGE_LEFT={(byte) 0x80,0x06,0x01,(byte) 0xFE}; //设置侧面充电
    public final static byte[] SET_RGB_LAMP_OPENED={(byte) 0x80,0x07,0x01,(byte) 0xFE}; //设置RGB灯打开
    public final static byte[] SET_RGB_LAMP_CLOSEED={(byte) 0x80,0x07,0x00,(byte) 0xFE}; //设置RGB灯关闭
    public final static byte[] SET_WAVE_FILTER_1={(byte) 0x80,0x03,0x01,(byte) 0xFE}; //设置滤波器 1
    public final static byte[] SET_WAVE_FILTER_2={(byte) 0x80,0x03,0x02,(byte) 0xFE}; //设置滤波器 2
    public final static byte[] SET_WAVE_FILTER_3={(byte) 0x80,0x03,0x03,(byte) 0xFE}; //设置滤波器 3
    public final static byte[] SET_WAVE_FILTER_4={(byte) 0x80,0x03,0x04,(byte) 0xFE}; //设置滤波器 4
    public final static byte[] SET_WAVE_FILTER_5={(byte) 0x80,0x03,0x05,(byte) 0xFE}; //设置滤波器 5


    public final static String Q5_00="00";
    public final static String Q5_01="01";
    public final static String Q5_02="02";
}

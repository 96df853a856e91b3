package com.telrizo.controlmoduel.centercontroller.protocal;

public interface ICenterProtocal {

    /**
     * sd mounted
     */
    int SD_MOUNTED = 0x2001;
    /**
     * sd umounted
     */
    int SD_UMOUNTED = 0x2002;

    /**
     * Screen off.
     */
    int SCREEN_OFF = 0x2003;
    /**
     * Screen on.
     */
    int SCREEN_ON = 0x2004;
    int AFTER_MOVE_LIST =0x2005;
    /**
     * 定时关机状态：
     * unknow
     */
    int TIMEOFF_STATE_UNKNOW = 0x10000;
    /**
     * END
     */
    int TIMEOFF_STATE_END = 0x10001;
}

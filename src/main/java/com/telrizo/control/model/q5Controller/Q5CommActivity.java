/*
 * Shows and changes the settings of a connected device through the shared CommandController. In
 * onCreate the activity registers its Handler, sends command 327682 and starts a query chain with
 * message 327681 and index 0. Each reply arrives in handleMessage as 0x00040000, with arg1 as the
 * item index and obj as a text value, and dealQueryResult updates the matching view. While
 * isFirstRequest is set it then requests index arg1 + 1, so items 0 to 5 are read once each and
 * item 5 ends the chain. Clicks send 327681 with an item index and a value, and onDestroy
 * unregisters the Handler.
 */
package com.telrizo.control.model.q5Controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.telrizo.control.R;

import lib.app.comm.message.CommandController;
import lib.app.common.util.PreferenceStore;
import lib.app.common.util.ToastHelper;
import com.telrizo.controlmoduel.manager.ActivityManager;
import lib.app.common.ui.q5.AutoShutDownListener;
import lib.app.common.ui.q5.ChannelBalanceListener;
import lib.app.common.ui.q5.dialog.WaveFilterDialog;
import lib.app.common.log.Logger;

import com.telrizo.control.model.q5Controller.view.Q5AutoShutDownSeekBar;
import com.telrizo.control.model.q5Controller.view.Q5ChannelBalanceSeekBar;

public class Q5CommActivity extends AppCompatActivity implements Handler.Callback, View.OnClickListener {
    /**
     * Read from the "setting" store key "hideNavigation" in onCreate, defaulting to true when the
     * key is absent.
     */
    public boolean isHiden;
    public ImageView iv_q5_comm_charge;
    public ImageView iv_q5_comm_change_1;
    public ImageView iv_q5_comm_change_2;

    public Button btn_change_usb_interface;
    public ImageView iv_q5_battery_status;
    public TextView tv_q5_comm_wave_status;
    public Button btn_q5_comm_wave_selector;

    public Switch sw_q5_comm;

    public Button btn_fiio_bar_first;
    public TextView tv_fiio_bar_first;
    /**
     * Positions 0 to 6 are set from the two-character codes that changeAutoShutDown accepts.
     */
    public Q5AutoShutDownSeekBar sb_q5_auto_shut;
    /**
     * Progress 10 is the centre: right-channel values land in 10 to 20 and left-channel values in
     * 0 to 9.
     */
    public Q5ChannelBalanceSeekBar q5ChannelBalanceSeekBar;
    /**
     * Process-wide singleton that both carries outgoing commands and posts replies to every
     * registered Handler.
     */
    public CommandController msgController;
    public Handler mHandler;
    public WaveFilterDialog waveFilterDialog;
    public TextView tv_q5_comm_change_1;
    public TextView tv_q5_comm_change_2;

    /**
     * True only during the startup query chain, from onCreate until the reply for item 5 arrives.
     */
    public boolean isFirstRequest = false;
    /**
     * Raw wave-filter code from the last item-2 reply, or empty until that reply comes; the dialog
     * needs it to open.
     */
    public String waveFilterFlag = "";
    /**
     * Raw USB-mode code from the last item-0 reply, sent back unchanged when the USB button is
     * pressed.
     */
    public String chargeFlag = "";
    public static final String TAG = "Q5CommActivity";

    static {
        // Turns on Logger output for this tag once, when the class is loaded.
        Logger.enabledTags.put(TAG,true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        PreferenceStore preferenceStore = new PreferenceStore("setting");
        isHiden = preferenceStore.preferences.getBoolean("hideNavigation",true);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.q5_common_layout);
        initBar();
        // Views are bound before the Handler is registered, so any reply that arrives can already
        // update them.
        initViews();
        mHandler = new Handler(this);
        msgController = CommandController.getInstance();
        // Registered before the first send, so replies to the commands below are not missed.
        msgController.registerHandler(mHandler);
        //初始化数据
        msgController.sendCommand(327682,0);
        isFirstRequest = true;
        // Index 0 starts the chain; dealQueryResult asks for each next index in turn.
        sendInBoxMessage(327681,0);
    }

    private void initBar(){
        btn_fiio_bar_first = (Button) findViewById(R.id.btn_fiio_bar_first);
        btn_fiio_bar_first.setBackground(getDrawable(R.drawable.left_back_btn));
        btn_fiio_bar_first.setOnClickListener(this);
        tv_fiio_bar_first = (TextView) findViewById(R.id.tv_fiio_bar_first);
        tv_fiio_bar_first.setText(getString(R.string.q5_comm_system));
    }

    private void initViews() {
        iv_q5_comm_charge = (ImageView) findViewById(R.id.iv_q5_comm_charge);
        iv_q5_comm_change_1 = (ImageView) findViewById(R.id.iv_q5_comm_change_1);
        iv_q5_comm_change_2 = (ImageView) findViewById(R.id.iv_q5_comm_change_2);

        tv_q5_comm_change_1 = (TextView) findViewById(R.id.tv_q5_comm_change_1);
        tv_q5_comm_change_2 = (TextView) findViewById(R.id.tv_q5_comm_change_2);

        btn_change_usb_interface = (Button) findViewById(R.id.btn_change_usb_interface);
        btn_change_usb_interface.setOnClickListener(this);

        iv_q5_battery_status = (ImageView) findViewById(R.id.iv_q5_battery_status);

        tv_q5_comm_wave_status = (TextView) findViewById(R.id.tv_q5_comm_wave_status);
        tv_q5_comm_wave_status.setOnClickListener(this);
        btn_q5_comm_wave_selector = (Button) findViewById(R.id.btn_q5_comm_wave_selector);
        btn_q5_comm_wave_selector.setOnClickListener(this);

        sw_q5_comm = (Switch) findViewById(R.id.sw_q5_comm);
        sw_q5_comm.setOnClickListener(this);

        sb_q5_auto_shut = (Q5AutoShutDownSeekBar) findViewById(R.id.sb_q5_auto_shut);
        sb_q5_auto_shut.setResponseOnTouch(new AutoShutDownListener(this));

        q5ChannelBalanceSeekBar = (Q5ChannelBalanceSeekBar) findViewById(R.id.sb_q5_channel_balance);
        q5ChannelBalanceSeekBar.setResponseTouch(new ChannelBalanceListener(this));
        q5ChannelBalanceSeekBar.setProgress(10);
    }

    /**
     * 处理返回来的消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Returning true marks a reply as consumed, while the 0x1 case breaks out to return false.
        switch (msg.what) {
            case 0x00040000:
                Logger.info(TAG, "Q5CommActivity handleMessage" , "C_TO_V_QUERY_RESULT msg.arg1 = " + msg.arg1 + " : msg.arg2" + msg.arg2 + " : msg.obj = " + msg.obj) ;

                dealQueryResult(msg.arg1, (String) msg.obj) ;
                return true;

            case 0x1:
                Logger.info(TAG, "Q5CommActivity handleMessage" , "0x1 ") ;
                // Reached two seconds after a receive failure, through the delayed 0x1 that this
                // same Handler posts to itself.
                sendInBoxMessage(327684);
                finish();
                break;
            case 0x00040002:
                Logger.info(TAG, "Q5CommActivity handleMessage" , "C_TO_V_RECEIVE_FAIL ") ;

                ToastHelper.getInstance().show(getString(R.string.ft_device_not_responding));
                // The delay gives the toast time to show before the screen closes.
                mHandler.sendEmptyMessageDelayed(0x1,2000);
                return true;

        }
        return false;
    }

    private void dealQueryResult(int arg1, String result) {
        Logger.debug(TAG,"dealQueryResult","arg1 = " + arg1 + " : result = " + result);
        // A failed or empty reply stops the startup chain here, because the next index is never
        // requested.
        if(arg1 == -1 || result == null){
            return;
        }

        // Items are numbered as follows: 0 is the USB mode, 1 the battery, 2 the wave filter, 3
        // the channel balance, 4 the auto shutdown and 5 the light switch.
        switch (arg1) {
            case 0:
                changeUSBInterface(result);
                recordChargeFlag(result);
                break;
            case 1:
                changeBatteryLevel(result);
                if(isFirstRequest){
                    // Sent once during startup, after the battery reply and before item 2 is
                    // requested.
                    sendInBoxMessage(327683);
                }
                break;
            case 2:
                changeWaveFilter(result);
                recordWaveFilter(result);
                break;
            case 5:
                changeRGBLamp(result);
                if(isFirstRequest) {
                    // Clearing the flag here stops the chain, so no request for index 6 is sent.
                    isFirstRequest = false;
                }
                break;
            case 3:
                analysisChannelBalanceCommand(result);
                break;
            case 4:
                changeAutoShutDown(result);
                break;
            default:
                Logger.debug(TAG,"dealQueryResult"," Error Result");
                break;
        }
        //首次请求时依次查询下一项
        if(isFirstRequest){
            // For example, a reply for item 3 asks for item 4; an unknown index such as 7 would
            // still ask for 8 while the flag is set.
            sendInBoxMessage(327681,arg1 + 1);
        }

    }

    /**
     * 解析声道平衡命令
     */
    public void analysisChannelBalanceCommand(String channelBalanceStatus) {
        String rLevel, lLevel;
        // The value must be exactly four characters: a two-character side flag, then a
        // two-character level.
        if (channelBalanceStatus != null && channelBalanceStatus.length() == 4) {
            Logger.info(TAG, "analysisChannelBalanceCommand", "channelBalanceStatus = " + channelBalanceStatus);

            String lrFlag = channelBalanceStatus.substring(0, 2);
            Logger.info(TAG, "analysisChannelBalanceCommand", "lrFlag = " + lrFlag);
            // The right-channel level n sets progress 10 + n. For example, "0003" gives progress
            // 13.
            if (lrFlag.equals("00")) { //调右声道平衡
                rLevel = channelBalanceStatus.substring(2, 4);
                Logger.info(TAG, "analysisChannelBalanceCommand", "rLevel = " + rLevel);

                int rLevel_1;

                // "0A" is the only non-decimal level accepted; any other pair is parsed by
                // Integer.valueOf as a base-ten number.
                if (rLevel.equals("0A")) {
                    rLevel_1 = 10;
                } else {
                    rLevel_1 = Integer.valueOf(rLevel);
                }
                Logger.info(TAG, "analysisChannelBalanceCommand", "rLevel_1 = " + rLevel_1);
                switch (rLevel_1) {
                    case 0:
                        q5ChannelBalanceSeekBar.setProgress(10);

                        break;
                    case 1:
                        q5ChannelBalanceSeekBar.setProgress(11);

                        break;
                    case 2:
                        q5ChannelBalanceSeekBar.setProgress(12);

                        break;
                    case 3:
                        q5ChannelBalanceSeekBar.setProgress(13);

                        break;
                    case 4:
                        q5ChannelBalanceSeekBar.setProgress(14);

                        break;
                    case 5:
                        q5ChannelBalanceSeekBar.setProgress(15);

                        break;
                    case 6:
                        q5ChannelBalanceSeekBar.setProgress(16);

                        break;
                    case 7:
                        q5ChannelBalanceSeekBar.setProgress(17);

                        break;
                    case 8:
                        q5ChannelBalanceSeekBar.setProgress(18);

                        break;
                    case 9:
                        q5ChannelBalanceSeekBar.setProgress(19);

                        break;
                    case 10:
                        q5ChannelBalanceSeekBar.setProgress(20);

                        break;
                }
            } else if (lrFlag.equals("01")) { //调左声道平衡
                lLevel = channelBalanceStatus.substring(2, 4);
                Logger.info(TAG, "analysisChannelBalanceCommand", "lLevel = " + lLevel);
                int lLevel_1;

                if (lLevel.equals("0A")) {
                    lLevel_1 = 10;
                } else {
                    lLevel_1 = Integer.valueOf(lLevel);
                }
                Logger.info(TAG, "analysisChannelBalanceCommand", "lLevel_1 = " + lLevel_1);
                switch (lLevel_1) {
                    case 1:
                        q5ChannelBalanceSeekBar.setProgress(9);

                        break;
                    case 2:
                        q5ChannelBalanceSeekBar.setProgress(8);

                        break;
                    case 3:
                        q5ChannelBalanceSeekBar.setProgress(7);

                        break;
                    case 4:
                        q5ChannelBalanceSeekBar.setProgress(6);

                        break;
                    case 5:
                        q5ChannelBalanceSeekBar.setProgress(5);

                        break;
                    case 6:
                        q5ChannelBalanceSeekBar.setProgress(4);

                        break;
                    case 7:
                        q5ChannelBalanceSeekBar.setProgress(3);

                        break;
                    case 8:
                        q5ChannelBalanceSeekBar.setProgress(2);

                        break;
                    case 9:
                        q5ChannelBalanceSeekBar.setProgress(1);

                        break;
                    case 10:
                        q5ChannelBalanceSeekBar.setProgress(0);
                        break;
                }
            }
        } else {
            // A value of the wrong length leaves the bar at its current position, which is the
            // centre set in initViews.
            Logger.info(TAG, "analysisChannelBalanceCommand", "use default");
        }
    }

    /**
     * 改变自动关机设置的结果
     */
    public void changeAutoShutDown(String autoShutdownData) {
        Logger.info(TAG, "changeAutoShutDown", "autoShutdownData = " + autoShutdownData);
        // The codes rise in steps of 0x05 from "00" to "1E" and map to positions 0 to 6. For
        // example, "0F" gives position 3. An unlisted code leaves the bar unchanged.
        if (autoShutdownData.equals("0A")) {
            sb_q5_auto_shut.setProgress(2);
        } else if (autoShutdownData.equals("05")) {
            sb_q5_auto_shut.setProgress(1);
        } else if (autoShutdownData.equals("0F")) {
            sb_q5_auto_shut.setProgress(3);
        } else if (autoShutdownData.equals("19")) {
            sb_q5_auto_shut.setProgress(5);
        } else if (autoShutdownData.equals("1E")) {
            sb_q5_auto_shut.setProgress(6);
        } else if (autoShutdownData.equals("00")) {
            sb_q5_auto_shut.setProgress(0);
        } else if (autoShutdownData.equals("14")) {
            sb_q5_auto_shut.setProgress(4);
        }
        Logger.info(TAG, "changeAutoShutDown", "初始化自动关机事件 ");

    }


    /**
     * 改变RGB灯设置的结果
     */
    public void changeRGBLamp(String rgbLampData) {
        Logger.info(TAG, "changeRGBLamp", "rgbLampData = " + rgbLampData);
        // Any code other than "00" or "01" leaves the switch as it is.
        if (rgbLampData.equals("00")) {
            sw_q5_comm.setChecked(false);
        } else if (rgbLampData.equals("01")) {
            sw_q5_comm.setChecked(true);
        }
    }

    /**
     * 改变滤波器设置的结果
     */
    public void changeWaveFilter(String waveFilterStatus) {
        // The value is parsed in base ten, so it must hold only digits. Results 1 to 5 pick a
        // label, and any other number only logs.
        int waveFilterStatus_1 = Integer.valueOf(waveFilterStatus);
         Logger.info(TAG, "changeWaveFilter", "waveFilterStatus = " + waveFilterStatus_1);
        switch (waveFilterStatus_1) {
            case 1:
                tv_q5_comm_wave_status.setText(getString(R.string.q5_comm_wave_1));
                break;
            case 2:
                tv_q5_comm_wave_status.setText(getString(R.string.q5_comm_wave_2));
                break;
            case 3:
                tv_q5_comm_wave_status.setText(getString(R.string.q5_comm_wave_3));
                break;
            case 4:
                tv_q5_comm_wave_status.setText(getString(R.string.q5_comm_wave_4));
                break;
            case 5:
                tv_q5_comm_wave_status.setText(getString(R.string.q5_comm_wave_5));
                break;
            default:
                Logger.info(TAG, "changeWaveFilter", "没有查询到滤波器状态");
                break;
        }
    }
    /**
     * 改变电量显示的结果
     */
    private void changeBatteryLevel(String batteryLevelData) {
        // The value must hold only digits. Levels 1 to 5 pick the matching icon, and any other
        // level keeps the current image.
        int level = Integer.valueOf(batteryLevelData);
        Logger.info(TAG, "changeBatteryLevel"," level = " + level) ;

        switch (level) {
            case 1:
                iv_q5_battery_status.setImageResource(R.drawable.com_battery_1);
                break;
            case 2:
                iv_q5_battery_status.setImageResource(R.drawable.com_battery_2);
                break;
            case 3:
                iv_q5_battery_status.setImageResource(R.drawable.com_battery_3);
                break;
            case 4:
                iv_q5_battery_status.setImageResource(R.drawable.com_battery_4);
                break;
            case 5:
                iv_q5_battery_status.setImageResource(R.drawable.com_battery_5);
                break;
            default:
                Logger.info(TAG, "changeBatteryLevel",  " 没有查询到电池状态 " );
                break;
        }
    }

    /**
     * 改变数据传输模式的结果
     */
    private void changeUSBInterface(String usbData) {
        String message = "changeUSBInterface: usbData = " + usbData;

        // Both modes use the same charge icon; "01" puts phone transfer in the first slot, and
        // "02" swaps the two slots. Any other code leaves the views untouched.
        if (usbData.equals("01")) {
            iv_q5_comm_charge.setImageResource(R.drawable.com_swap_ud_down);
            iv_q5_comm_change_1.setImageResource(R.drawable.com_phone);
            iv_q5_comm_change_2.setImageResource(R.drawable.com_usb);
            tv_q5_comm_change_1.setText(getString(R.string.q5_comm_phone_transmission));
            tv_q5_comm_change_2.setText(getString(R.string.q5_comm_usb_transmission));
        } else if (usbData.equals("02")) {
            iv_q5_comm_charge.setImageResource(R.drawable.com_swap_ud_down);
            iv_q5_comm_change_1.setImageResource(R.drawable.com_usb);
            iv_q5_comm_change_2.setImageResource(R.drawable.com_phone);
            tv_q5_comm_change_1.setText(getString(R.string.q5_comm_usb_transmission));
            tv_q5_comm_change_2.setText(getString(R.string.q5_comm_phone_transmission));
        }
    }
    private void recordChargeFlag(String chargeFlag1) {
        // The null check is a guard only, since dealQueryResult never passes null.
        if(chargeFlag1 != null && !chargeFlag1.isEmpty()){
            chargeFlag = chargeFlag1;
        }else{
            chargeFlag = "";
        }
    }

    private void recordWaveFilter(String waveFilter) {
        // Kept so that showWaveFilterDialog can give the dialog the current filter code.
        if(waveFilter != null && !waveFilter.isEmpty()){
            waveFilterFlag = waveFilter;
        }else{
            waveFilterFlag = "";
        }
        Logger.debug(TAG, "recordWaveFilter", "waveFilterFlag = " + waveFilterFlag);

    }
    /**
     * 点击事件的实现
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fiio_bar_first:
                finish();
                break;

            case R.id.btn_change_usb_interface:
                // Item 6 sends the last reported USB code, which is empty if no item-0 reply has
                // arrived yet.
                sendInBoxMessage( 327681,6,-1, chargeFlag);
                break;

            case R.id.tv_q5_comm_wave_status:
            case R.id.btn_q5_comm_wave_selector:
                showWaveFilterDialog();
                break;

            case R.id.sw_q5_comm:
                // Item 10 sends the switch's checked state after the click toggles it, boxed as a
                // Boolean.
                sendInBoxMessage( 327681,10,-1, sw_q5_comm.isChecked());
                break;
        }
    }

    private void showWaveFilterDialog(){
            // Until an item-2 reply has set the flag, a click creates no dialog.
            if(waveFilterFlag != null && !waveFilterFlag.isEmpty()){
                waveFilterDialog = new WaveFilterDialog(this,waveFilterFlag);
            }
    }

    /**
     * The overloads below fill missing arguments with -1 and null, and skip the send when no
     * controller is set.
     */
    private void sendInBoxMessage(int updateBattery, int arg2,int arg3,Object obj) {
        if(msgController != null) {
            msgController.sendMessage(updateBattery, arg2, arg3, obj);
        }
    }

    private void sendInBoxMessage(int updateBattery, int arg2,int arg3) {
        if(msgController != null) {
            msgController.sendMessage(updateBattery, arg2, arg3, null);
        }
    }
    private void sendInBoxMessage(int updateBattery, int arg2) {
        if(msgController != null) {
            msgController.sendMessage(updateBattery, arg2, -1, null);
        }
    }

    private void sendInBoxMessage(int updateBattery) {
        if(msgController != null){
            msgController.sendMessage(updateBattery,-1,-1,null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        // Pairs with registerHandler in onCreate, so replies stop reaching this Handler once the
        // activity is gone.
        msgController.unregisterHandler(mHandler);
    }

}

/*
 * Displays and changes the settings of a Q5 unit through the shared CommMSGController message bus.
 * On creation the activity registers its Handler with the controller and starts a start-up chain:
 * it asks for item 0, and each reply that reaches dealQueryResult while isFirstRequest is set asks
 * for the next item, until the reply for item 5 clears the flag. Replies arrive in handleMessage
 * as what 262144, with the item number in arg1 and a two-character code string in obj, and each
 * item has its own method that turns that code into views. User actions go the other way, as
 * 327681 messages whose arg1 names the item and whose obj carries the new value.
 */
package com.telrizo.controlmoduel.model.q5Controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.helper.ToastHelper;
import com.telrizo.controlmoduel.manager.ActivityManager;
import com.telrizo.controlmoduel.model.q5Controller.view.Q5AutoShutDownSeekBar;
import com.telrizo.controlmoduel.model.q5Controller.view.Q5ChannelBalanceSeekBar;
import com.telrizo.controlmoduel.model.q5Controller.view.Q5WaveFilterDialog;
import com.telrizo.controlmoduel.utils.LogUtil;

/**
 * Acts as its own Handler callback and click listener, so controller replies and view clicks are
 * both handled by this instance on the main thread.
 */
public class Q5CommActivity extends BaseAppCompatActivity implements Handler.Callback, View.OnClickListener {
    private static final String TAG = "Q5CommActivity";
    static {
        LogUtil.addLogKey(TAG, true);
    }

    private Button btn_fiio_bar_first;
    private TextView tv_fiio_bar_first;

    private ImageView iv_q5_comm_charge;
    private Button btn_change_usb_interface;
    private ImageView iv_q5_battery_status;
    private TextView tv_q5_comm_wave_status;
    private Switch sw_q5_comm;
    private Q5AutoShutDownSeekBar sb_q5_auto_shut;
    private Q5ChannelBalanceSeekBar q5ChannelBalanceSeekBar;
    private Button btn_q5_comm_wave_selector;
    
    private ImageView iv_q5_comm_change_1;
    private ImageView iv_q5_comm_change_2;    
    private TextView tv_q5_comm_change_1;
    private TextView tv_q5_comm_change_2;

    /**
     * Process-wide controller fetched in onCreate; it is null until then, which the four-argument
     * sendInBoxMessage checks for.
     */
    private CommMSGController msgController;
    /**
     * Receives replies from the controller; added in onCreate and removed again in onDestroy.
     */
    private Handler mHandler;

    /**
     * Holds the dialog built by showWaveFilterDialog.
     */
    private Q5WaveFilterDialog waveFilterDialog;

    /**
     * True only during the start-up chain, from onCreate until the item 5 reply; while it is set,
     * dealQueryResult requests the next item after each reply.
     */
    private boolean isFirstRequest = false;
    /**
     * Last filter code from an item 2 reply, or empty; the filter dialog is built only when this
     * is non-empty.
     */
    private String waveFilterFlag = "";
    /**
     * Last USB-mode code from an item 0 reply, or empty; it is sent back as obj when the USB
     * button is tapped.
     */
    private String chargeFlag="";

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 262144: {
                LogUtil.i(TAG, "Q5CommActivity handleMessage", "C_TO_V_QUERY_RESULT msg.arg1 = " + msg.arg1+" : msg.arg2"+msg.arg2+" : msg.obj = "+msg.obj);
                // obj is cast to String, so the controller must put the code string there; a null
                // obj is accepted here and dropped by dealQueryResult.
                dealQueryResult(msg.arg1,(String) msg.obj);
                return true;
            }
            case 0x1: {
                LogUtil.i(TAG, "Q5CommActivity handleMessage", "0x1 " );
                // Reached two seconds after a receive failure: notifies the controller with 327684
                // and closes the screen.
                sendInBoxMessage(327684);
                finish();
                break;
            }
            case 262146:{
                LogUtil.i(TAG, "Q5CommActivity handleMessage", "C_TO_V_RECEIVE_FAIL " );
                ToastHelper.getInstance().showShortToast(getString(R.string.fiio_q5_disconnect));
                // Posts 0x1 after 2000 ms instead of finishing at once, so the toast is shown
                // while this screen is still open.
                mHandler.sendEmptyMessageDelayed(0x1,2000);
                return true;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_fiio_bar_first) {//返回键
            finish();
        } else if (id == R.id.btn_change_usb_interface) {
            // Sends the last USB code received, not a new one; if no item 0 reply has arrived yet,
            // chargeFlag is the empty string.
            sendInBoxMessage(327681, 6, -1, chargeFlag);
        } else if (id == R.id.sw_q5_comm) {
            // A Switch toggles before its click listener runs, so isChecked here is already the
            // new state, sent as a Boolean in obj.
            sendInBoxMessage(327681, 10, -1, sw_q5_comm.isChecked());
        } else if (id == R.id.btn_q5_comm_wave_selector || id == R.id.tv_q5_comm_wave_status) {
            // Both the button and the status text open the filter dialog.
            showWaveFilterDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        initViews();
        // Built on the main thread, so it delivers on the main looper; it must exist before
        // addOutBoxHandler is called.
        mHandler = new Handler(this);
        msgController = CommMSGController.getmInstance();
        // Registered before any request is sent, so replies to the requests below can reach
        // handleMessage.
        msgController.addOutBoxHandler(mHandler);
        msgController.sendInBoxMessage(327682, 0);
        // Set before the item 0 request so that its reply continues the chain in dealQueryResult.
        isFirstRequest = true;
        sendInBoxMessage(327681, 0);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().popActivity(this);
        // Pairs with addOutBoxHandler in onCreate, so the controller no longer posts replies to
        // this finished activity.
        msgController.removeOutBoxHandler(mHandler);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_q5;
    }

    /**
     * Sets up the shared title bar: its first button acts as back, since onClick calls finish, and
     * its text shows the fiio_q5 string.
     */
    private void initBar(){
        btn_fiio_bar_first = findViewById(R.id.btn_fiio_bar_first);
        btn_fiio_bar_first.setBackground(getDrawable(R.drawable.btn_nav_packup));
        btn_fiio_bar_first.setOnClickListener(this);
        tv_fiio_bar_first = findViewById(R.id.tv_fiio_bar_first);
        tv_fiio_bar_first.setText(getString(R.string.fiio_q5));
    }

    private void initViews(){
        iv_q5_comm_charge = findViewById(R.id.iv_q5_comm_charge);
        iv_q5_comm_change_1 = findViewById(R.id.iv_q5_comm_change_1);
        iv_q5_comm_change_2 = findViewById(R.id.iv_q5_comm_change_2);
        tv_q5_comm_change_1 = findViewById(R.id.tv_q5_comm_change_1);
        tv_q5_comm_change_2 = findViewById(R.id.tv_q5_comm_change_2);
        btn_change_usb_interface = findViewById(R.id.btn_change_usb_interface);
        btn_change_usb_interface.setOnClickListener(this);
        iv_q5_battery_status = findViewById(R.id.iv_q5_battery_status);
        tv_q5_comm_wave_status = findViewById(R.id.tv_q5_comm_wave_status);
        tv_q5_comm_wave_status.setOnClickListener(this);
        btn_q5_comm_wave_selector = findViewById(R.id.btn_q5_comm_wave_selector);
        btn_q5_comm_wave_selector.setOnClickListener(this);
        sw_q5_comm = findViewById(R.id.sw_q5_comm);
        sw_q5_comm.setOnClickListener(this);
        sb_q5_auto_shut = findViewById(R.id.sb_q5_auto_shut);
        // Auto shut-down bar, item 9: a touch result goes straight to the controller with the bar
        // position in obj; touches only arrive after onCreate has set msgController.
        sb_q5_auto_shut.setResponseOnTouch(new Q5AutoShutDownSeekBar.ResponseOnTouch() {
            @Override
            public void onTouchResponse(int progress) {
                Log.i(TAG, "onTouchResponse: progress = "+progress);
                msgController.sendInBoxMessage(327681, 9, -1, progress);
            }
        });
        q5ChannelBalanceSeekBar = findViewById(R.id.q5_channel_balance);
        // Channel balance bar, item 8; position 10 is the centre, with lower positions leaning
        // left and higher ones right, as analysisChannelBalanceCommand maps them.
        q5ChannelBalanceSeekBar.setResponseTouch(new Q5ChannelBalanceSeekBar.ResponseTouch() {
            @Override
            public void response(int progree) {
                Log.i(TAG, "response: progree = "+progree);
                msgController.sendInBoxMessage(327681, 8, -1, progree);
            }
        });
        // Starts centred until an item 3 reply supplies the real balance.
        q5ChannelBalanceSeekBar.setProgress(10);
    }

    /**
     * Item 0 reply: "01" puts the charging icon and text in the first slot and data in the second,
     * "02" swaps them, and any other code leaves the views as they are.
     */
    private void changeUSBInterface(String usbData){
        Log.e(TAG, "changeUSBInterface: usbData = "+usbData );
        if(usbData.equals("01")){//充电
            iv_q5_comm_charge.setImageResource(R.drawable.img_q5_2);
            iv_q5_comm_change_1.setImageResource(R.drawable.icon_charging);
            iv_q5_comm_change_2.setImageResource(R.drawable.icon_data);
            tv_q5_comm_change_1.setText(getString(R.string.fiio_q5_charging));
            tv_q5_comm_change_2.setText(getString(R.string.fiio_q5_data));
        }else if(usbData.equals("02")){//数据
            iv_q5_comm_charge.setImageResource(R.drawable.img_q5_2);
            iv_q5_comm_change_1.setImageResource(R.drawable.icon_data);
            iv_q5_comm_change_2.setImageResource(R.drawable.icon_charging);
            tv_q5_comm_change_1.setText(getString(R.string.fiio_q5_data));
            tv_q5_comm_change_2.setText(getString(R.string.fiio_q5_charging));
        }
    }

    /**
     * Item 1 reply, parsed as a decimal integer, so a non-numeric code throws
     * NumberFormatException. Levels run in reverse to the drawables: 1 shows p5 and 5 shows p1,
     * and anything else only logs.
     */
    private void changeBatteryLevel(String levelData) {
        int level = Integer.valueOf(levelData);
        LogUtil.i(TAG, "changeBatteryLevel", " level = "+level);
        switch(level){
           case 1:
               iv_q5_battery_status.setImageResource(R.drawable.icon_battery_p5);
               break;
           case 2:
               iv_q5_battery_status.setImageResource(R.drawable.icon_battery_p4);
               break;
            case 3:
                iv_q5_battery_status.setImageResource(R.drawable.icon_battery_p3);
                break;
            case 4:
                iv_q5_battery_status.setImageResource(R.drawable.icon_battery_p2);
                break;
            case 5:
                iv_q5_battery_status.setImageResource(R.drawable.icon_battery_p1);
                break;
            default:
                LogUtil.i(TAG, "changeBatteryLevel", " 没有查询到电池状态 ");
                break;
        }
    }


    /**
     * Item 2 reply: codes 1 to 5, parsed as decimal, each pick one of five status strings; other
     * numbers leave the text unchanged.
     */
    public  void changeWaveFilter(String filterData) {
        int waveFilterStatus = Integer.valueOf(filterData);
        LogUtil.i(TAG, "changeWaveFilter", "waveFilterStatus = "+waveFilterStatus);
        switch (waveFilterStatus){
            case 1:
                tv_q5_comm_wave_status.setText(getString(R.string.fiio_q5_wave_filter_status_1));
                break;
            case 2:
                tv_q5_comm_wave_status.setText(getString(R.string.fiio_q5_wave_filter_status_2));
                break;
            case 3:
                tv_q5_comm_wave_status.setText(getString(R.string.fiio_q5_wave_filter_status_3));
                break;
            case 4:
                tv_q5_comm_wave_status.setText(getString(R.string.fiio_q5_wave_filter_status_4));
                break;
            case 5:
                tv_q5_comm_wave_status.setText(getString(R.string.fiio_q5_wave_filter_status_5));
                break;
            default:
                LogUtil.i(TAG, "changeWaveFilter", "没有查询到滤波器状态");
                break;
        }
    }

    /**
     * Item 3 reply: four characters, a side flag and then a level. Flag "00" maps level n (0 to
     * 10) to position 10+n, and flag "01" maps level n (1 to 10) to 10-n. For example, "0003"
     * gives 13 and "0102" gives 8. The level pair "0A" counts as 10, and other pairs are parsed as
     * decimal. Null or wrong-length input, other flags and levels without a case all leave the bar
     * as it is.
     */
    public void analysisChannelBalanceCommand(String channelBalanceStatus) {
        if((channelBalanceStatus == null) || (channelBalanceStatus.length() != 4)){
            LogUtil.i(TAG, "analysisChannelBalanceCommand", "use default");
            return;
        }
        LogUtil.i(TAG, "analysisChannelBalanceCommand", "channelBalanceStatus = "+channelBalanceStatus );
        String lrFlag = channelBalanceStatus.substring(0, 2);
        LogUtil.i(TAG, "analysisChannelBalanceCommand", "lrFlag = "+lrFlag);
        if(lrFlag.equals("00")){//r
            String rLevelStr = channelBalanceStatus.substring(2, 4);
            LogUtil.i(TAG, "analysisChannelBalanceCommand", "rLevel = "+rLevelStr);
            int rLevel = 10;
            if(rLevelStr.equals("0A")){
                rLevel = 10;
            }else{
                rLevel = Integer.valueOf(rLevelStr);
            }
            LogUtil.i(TAG, "analysisChannelBalanceCommand", "rLevel_1 = "+rLevel);

            switch (rLevel){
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

        }else if(lrFlag.equals("01")){//L
            String lLevelStr = channelBalanceStatus.substring(2, 4);
            LogUtil.i(TAG, "analysisChannelBalanceCommand", "lLevel = "+lLevelStr);
            int lLevel = 10;
            if(lLevelStr.equals("0A")){
                lLevel = 10;
            }else{
                lLevel = Integer.valueOf(lLevelStr);
            }
            LogUtil.i(TAG, "analysisChannelBalanceCommand", "lLevel_1 = "+lLevel);
            // The left side has no case 0, so "0100" leaves the bar unchanged.
            switch (lLevel){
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
    }

    /**
     * Item 4 reply: the codes "00", "05", "0A", "0F", "14", "19" and "1E" map to positions 0 to 6
     * in that order; any other code leaves the bar unchanged.
     */
    public void changeAutoShutDown(String autoShutdownData) {
        LogUtil.i(TAG, "changeAutoShutDown", "autoShutdownData = "+autoShutdownData);
        if(autoShutdownData.equals("0A")){
            sb_q5_auto_shut.setProgress(2);
        }else if(autoShutdownData.equals("05")){
            sb_q5_auto_shut.setProgress(1);
        }else if(autoShutdownData.equals("0F")){
            sb_q5_auto_shut.setProgress(3);
        }else if(autoShutdownData.equals("19")){
            sb_q5_auto_shut.setProgress(5);
        }else if(autoShutdownData.equals("1E")){
            sb_q5_auto_shut.setProgress(6);
        }else if(autoShutdownData.equals("00")){
            sb_q5_auto_shut.setProgress(0);
        }else if(autoShutdownData.equals("14")){
            sb_q5_auto_shut.setProgress(4);
        }
        LogUtil.i(TAG, "changeAutoShutDown", "初始化自动关机事件 ");
    }

    /**
     * Item 5 reply: "00" unchecks the switch and "01" checks it. setChecked does not fire the
     * click listener, so this update is not sent back to the controller.
     */
    public void changeRGBLamp(String rgbLampData) {
        LogUtil.i(TAG, "changeRGBLamp", "rgbLampData = "+rgbLampData );
        if(rgbLampData.equals("00")){//关闭灯光
            sw_q5_comm.setChecked(false);
        }else if(rgbLampData.equals("01")){//开启灯光
            sw_q5_comm.setChecked(true);
        }
    }

    /**
     * Builds the dialog only once an item 2 reply has stored a filter code; before that, a tap
     * does nothing.
     */
    private void showWaveFilterDialog() {
        if((waveFilterFlag != null)&&(!waveFilterFlag.isEmpty())){
            waveFilterDialog = new Q5WaveFilterDialog(this,waveFilterFlag);
        }
    }


    /**
     * These overloads fill unset arguments with -1 and a null obj.
     */
    private void sendInBoxMessage(int what) {
        sendInBoxMessage(what, -1);
    }

    private void sendInBoxMessage(int what, int arg1) {
        sendInBoxMessage(what, arg1, -1);
    }

    private void sendInBoxMessage(int what, int arg1, int arg2) {
        sendInBoxMessage(what, arg1, arg2, null);
    }

    /**
     * Drops the message if it is called before onCreate has fetched the controller.
     */
    private void sendInBoxMessage(int what, int arg1, int arg2, Object object) {
        if (msgController != null) {
            msgController.sendInBoxMessage(what, arg1, arg2, object);
        }
    }
    /**
     * Stores the code, turning null into the empty string.
     */
    private void recordWaveFilter(String waveFilter) {
        if((waveFilter != null)&&(!waveFilter.isEmpty())){
            waveFilterFlag = waveFilter;
        }else{
            waveFilterFlag = "";
        }
        LogUtil.e(TAG, "recordWaveFilter", "waveFilterFlag = "+waveFilterFlag);
    }

    /**
     * Follows the same rule as recordWaveFilter; onClick sends this value back unchanged.
     */
    private void recordChargeFlag(String charge) {
        if((charge != null)&&(!charge.isEmpty())){
            chargeFlag = charge;
        }else{
            chargeFlag = "";
        }
    }

    /**
     * Dispatches a reply by the item number in type. During start-up, a reply for item n then asks
     * for item n+1, so the chain runs 0, 1, … 5 and stops when the item 5 case clears
     * isFirstRequest before the final check.
     */
    private void dealQueryResult(int type ,String content){
        LogUtil.e(TAG, "dealQueryResult", "arg1 = "+type+" : result = "+content );
        // Type -1 or a null code is ignored. The next start-up request is sent only from the end
        // of this method, so no further items are requested after such a reply.
        if(type == -1 || content == null){
            return;
        }
        switch(type){
            case 0://切换USB接口
                changeUSBInterface(content);
                recordChargeFlag(content);
                break;
            case 1://检测电池
                changeBatteryLevel(content);
                if(isFirstRequest){
                    // During start-up only, the battery reply also sends 327683, before the item 2
                    // request goes out below.
                    sendInBoxMessage(327683);
                }
                break;
            case 2://音效模式   具体见 :滤波器波形
                changeWaveFilter(content);
                recordWaveFilter(content);
                break;
            case 3://声道平衡
                analysisChannelBalanceCommand(content);
                break;
            case 4://自动关机
                changeAutoShutDown(content);
                break;
            case 5://RGB灯光
                changeRGBLamp(content);
                // Clearing the flag here ends the chain, so the check below sends no item 6
                // request.
                if(isFirstRequest){
                    isFirstRequest = false;
                }
                break;
            default:
                LogUtil.e(TAG, "dealQueryResult", " Error Result");
                break;
        }
        // Example: a type 2 reply during start-up sends 327681 with arg1 3.
        if(isFirstRequest){
            sendInBoxMessage(327681, type+1);
        }
    }

}

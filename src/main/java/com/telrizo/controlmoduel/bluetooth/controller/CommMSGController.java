/*
 * Routes messages between the Bluetooth side and the app's views through one process-wide
 * instance. Senders post to an inbox handler whose own thread runs handleMessage, so messages are
 * handled one at a time and the two builder fields are read and written only there. Device-type
 * messages pick a send builder and an analysis builder. Send requests are encoded and sent by the
 * send builder, and received bytes go to the analysis builder or, without one, straight to the
 * views. Results reach the views by posting a copy of each message to every registered outbox
 * handler.
 */
package com.telrizo.controlmoduel.bluetooth.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.builder.BTR3CommandAnalysisBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.BTR3CommandBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.BTR3KCommandAnalysisBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.BTR3KCommandBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.BTR5CommandAnalysisBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.BTR5CommandBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.Bta30CommandAnalysisBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.Bta30CommandBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.CommandAnalysisBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.Eh3CommandAnalysisBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.Eh3CommandBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.K9CommandBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.LC_BT2CommandAnalysisBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.LC_BT2CommandBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.Q5CommandAnalysisBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.Q5SendCommandBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.Q5sCommandAnalysisBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.Q5sCommandBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.SendCommandBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.Utws5CommandAnalysisBuilder;
import com.telrizo.controlmoduel.bluetooth.builder.Utws5CommandBuilder;
import com.telrizo.controlmoduel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommMSGController {
    private static final String TAG = "CommMSGController";
    static {
        LogUtil.addLogKey(TAG, false);
    }

    /**
     * Device-type codes carried in arg1 of the init messages; the values are not consecutive, and
     * several types share one builder below.
     */
    public static final int COMMAND_UNKNOWN=-1;
    public  static final int COMMAND_Q5=0x00;
    public  static final int COMMAND_BTR3=0x01;
    public  static final int COMMAND_Q5S=0x02;
    public static final int COMMAND_Q5S_TC=0x0B;
    public static final int COMMAND_EH3=0x03;
    public  static final int COMMAND_BTR5=0x04;
    public static final int COMMAND_LCBT1 = 0x0A;
    public static final int COMMAND_BTR5_2021 = 0x0E;
    public  static final int COMMAND_BTR3K=0x05;
    public static final int COMMAND_LC_BT2=0x06;
    public static final int COMMAND_UTWS3=0x07;
    public static final int COMMAND_UTWS5=0x0D;
    public static final int COMMAND_BTA30 = 0x09;
    public static final int COMMAND_KA3 = 0X65;
    public static final int COMMAND_FW = 0x08;
    public static final int COMMAND_K9PRO = 0x0C;
    public static final int COMMAND_BTA30_PRO = 0x11;
    public static final int COMMAND_K9PRO_ESS = 0x0F;

    public static final int COMMAND_M17 = 0x10;
    public static final int COMMAND_BTR7 = 0x12;
    public static final int COMMAND_FW5 = 0x13;
    public static final int COMMAND_K7 = 0x16;
    public static final int COMMAND_FW3 = 0x17;

    /**
     * Views register here from their own threads while the inbox thread iterates; the
     * copy-on-write list lets each dispatch loop walk a snapshot without a concurrent-modification
     * failure.
     */
    private final List<Handler> mOutboxHandlers=new CopyOnWriteArrayList<Handler>();
    /**
     * Bound to the looper of mInboxHandlerThread, so every inbox message runs on that one thread.
     */
    private final Handler mInboxHandler;
    private final HandlerThread mInboxHandlerThread = new HandlerThread(
            "CommMSGController Thread");

    private static CommMSGController mInstance=null;

    /**
     * Lazily creates the single instance on first call, which also starts the inbox thread.
     */
    public static CommMSGController getmInstance(){
        if(mInstance==null)
            mInstance=new CommMSGController();
        return mInstance;
    }

    private CommMSGController(){
        // The thread must be started before getLooper, which returns no looper for a thread that
        // is not alive.
        mInboxHandlerThread.start();
        mInboxHandler=new Handler(mInboxHandlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg){
                CommMSGController.this.handleMessage(msg);
            }
        };

    }

    /**
     * Chosen by initSendCommandBuilder; while it is null for the device type, sendCommand drops
     * requests.
     */
    private SendCommandBuilder mSendCommandBuilder;
    /**
     * Chosen by initAnalysisBuilder; while null, received bytes are forwarded raw to the views.
     */
    private CommandAnalysisBuilder mCommandAnalysisBuilder;

    /**
     * Dispatches on msg.what, and codes not listed are ignored. Codes passed on with the
     * one-argument dispatchOutMessage reach the views with arg1 and arg2 of -1 and obj of Integer
     * -1, so whatever the incoming message carried is dropped.
     */
    private void handleMessage(Message msg){
        switch (msg.what) {
            case 65545: // M_TO_C_COMM_OK
                Log.i(TAG,"CommMSGController handleMessageM_COMM_OK");
                //将同状态更新分发到view
                dispatchOutMessage(262147);
                // The analysis builder is replaced after the views are told, but within this same
                // handler call, so no received message can be handled in between.
                initAnalysisBuilder(msg.arg1);
                break;
            case 327681: // V_TO_C_SEND_COMMAND
                Log.i(TAG,"CommMSGController handleMessageV_TO_C_SEND_COMMAND");
                // obj travels as the only element of the varargs array given to the builder; a
                // null obj becomes a one-element array holding null.
                sendCommand(msg.arg1,msg.obj);
                break;
            // 65537 equals Q5Command.QUERY_SET_COMMNAD. An arg1 of 0 passes arg2 and obj on to the
            // views under 262144, an arg1 of 1 sends command arg2, and any other arg1 is ignored.
            case 65537: // QUERY_SET_COMMNAD
                Log.i(TAG,"CommMSGController handleMessageQUERY_SET_COMMNAD"+"msg.arg1 = "+msg.arg1+" : msg.arg2 = "+msg.arg2+" : msg.obj = "+msg.obj);
                switch (msg.arg1){
                    case 0:
                        dispatchOutMessage(262144,msg.arg2,-1,msg.obj);
                        break;
                    case 1:
                        // Passes no objects, so the builder receives an empty objs array.
                        sendCommand(msg.arg2);
                        break;
                }
                break;
            case 131073: // M_TO_C_MESSAGE
                Log.i(TAG,"CommMSGController handleMessageM_TO_C_MESSAGE");
                int DeviceType=msg.arg1;
                byte[] receiveBytes=(byte[]) msg.obj;
                // analysisCommand gets the device type from this message, while the builder stays
                // the one chosen by the last init message.
                if(mCommandAnalysisBuilder!=null){
                    mCommandAnalysisBuilder.analysisCommand(DeviceType,receiveBytes);
                } else{
                    dispatchOutMessage(393220,receiveBytes);
                }
                break;
            case 131074: // M_TO_C_SHOULD_REQUEST
                Log.i(TAG,"CommMSGController handleMessageM_TO_C_SHOULD_REQUEST");
                dispatchOutMessage(262145);
                break;
            case 327682: // V_TO_C_INIT_SENDBUILDER
                Log.i(TAG,"CommMSGController handleMessageV_TO_C_INIT_SENDBUILDER");
                initSendCommandBuilder(msg.arg1);
                break;
            case 131076: // M_TO_C_INIT_ANALYSISBUILDER
                Log.i(TAG,"CommMSGController handleMessageM_TO_C_INIT_ANALYSISBUILDER");
                int type=msg.arg1;
                // Makes the same builder choice as after a successful connection, but without
                // notifying the views.
                initAnalysisBuilder(type);
                break;
            case 327683: // V_TO_C_SCHEDULE_QUERY
                Log.i(TAG,"CommMSGController handleMessageV_TO_C_SCHEDULE_QUERY");
                dispatchOutMessage(393218);
                break;
            case 327684: // V_TO_C_SCHEDULE_QUERY_CANNEL
                Log.i(TAG,"CommMSGController handleMessageV_TO_C_SCHEDULE_QUERY_CANNEL");
                dispatchOutMessage(393219);
                break;
            case 131075: // M_TO_C_RECEICVE_FAIL
                Log.i(TAG,"CommMSGController handleMessageM_TO_C_RECEICVE_FAIL");
                dispatchOutMessage(262146);
                break;

            case 393221:
                // forwarded unchanged to the views
                dispatchOutMessage(393221);
                break;
            default:
                break;
        }
    }

    /**
     * The overloads fill missing arguments with -1 for arg1 and arg2 and null for obj, then post
     * to the inbox queue. The caller returns at once, and the message is handled later on the
     * inbox thread.
     */
    public synchronized void sendInBoxMessage(int what){
        sendInBoxMessage(what,-1);
    }
    public synchronized void sendInBoxMessage(int what, int arg1){
        sendInBoxMessage(what,arg1,-1);
    }
    public synchronized void sendInBoxMessage(int what, int arg1, int arg2){
        sendInBoxMessage(what,arg1,arg2,null);
    }
    public synchronized void sendInBoxMessage(int what, int arg1, int arg2,Object obj){
        getmInboxHandler().obtainMessage(what,arg1,arg2,obj).sendToTarget();
    }

    private Handler getmInboxHandler(){
        return mInboxHandler;
    }

    /**
     * Adding a handler already in the list does nothing, so a view registering twice still gets
     * each message once; Handler compares by object identity.
     */
    public void addOutBoxHandler(Handler handler){
        if(mOutboxHandlers!=null&&!mOutboxHandlers.contains(handler))
            mOutboxHandlers.add(handler);
    }

    /**
     * Removing a handler that was never added does nothing.
     */
    public void removeOutBoxHandler(Handler handler){
        if(mOutboxHandlers!=null)
            mOutboxHandlers.remove(handler);
    }

    /**
     * Views receive obj as Integer -1 here, not null.
     */
    public void dispatchOutMessage(int what){
        dispatchOutMessage(what,Integer.valueOf(-1));
    }
    public void dispatchOutMessage(int what,Object obj){
        dispatchOutMessage(what,-1,-1,obj);
    }

    /**
     * Each handler gets its own Message from obtainMessage, since one Message can go to only one
     * target; with an empty list the message is simply lost.
     */
    private void dispatchOutMessage(int what, int arg1, int arg2, Object obj){
        if(mOutboxHandlers!=null&&!mOutboxHandlers.isEmpty()){
            for(Handler handler:mOutboxHandlers){
                handler.obtainMessage(what,arg1,arg2,obj).sendToTarget();
            }
        }
    }

    /**
     * 通过不同的设备类型，初始化命令收发处理类
     * @param deviceType
     */
    private void initAnalysisBuilder(int deviceType){
        Log.i(TAG,"initAnalysisBuilder"+"deviceType = "+deviceType);
        // Device types with empty cases, and types not listed, get no analysis builder, so their
        // bytes are forwarded raw. Q5S
        // shares a builder with Q5S_TC, BTR5 one with LCBT1, BTR5_2021 and BTR7, and UTWS5 one
        // with the SPP screens built on it (FW5, FW3, K7).
        mCommandAnalysisBuilder=null;
        // Cleared first so a type without a builder does not keep the previous device's parser.
        // Switching from BTR5 (0x04) to K9PRO (0x0C) leaves it null, and K9 replies then go out
        // raw under 393220.
        switch (deviceType) {
            case COMMAND_Q5:
                mCommandAnalysisBuilder=new Q5CommandAnalysisBuilder(this);
                break;
            case  COMMAND_BTR3:
                mCommandAnalysisBuilder=new BTR3CommandAnalysisBuilder(this);
                break;
            case  COMMAND_Q5S:
            case  COMMAND_Q5S_TC:
                mCommandAnalysisBuilder=new Q5sCommandAnalysisBuilder(this);
                break;
            case COMMAND_EH3:
                mCommandAnalysisBuilder = new Eh3CommandAnalysisBuilder(this);
                break;
            case  COMMAND_BTR5:
            case COMMAND_LCBT1:
            case COMMAND_BTR5_2021:
            case COMMAND_BTR7:
                mCommandAnalysisBuilder=new BTR5CommandAnalysisBuilder(this);
                break;
            case COMMAND_BTR3K:
                mCommandAnalysisBuilder=new BTR3KCommandAnalysisBuilder(this);
                break;
            case COMMAND_LC_BT2:
                mCommandAnalysisBuilder=new LC_BT2CommandAnalysisBuilder(this);
                break;
            case COMMAND_UTWS3:
                break;
            case COMMAND_UTWS5:
            case COMMAND_FW5:
            case COMMAND_FW3:
            case COMMAND_K7:
            // Types 24, 25, 26 and 28 have no named constant but take the UTWS5 parser, as they
            // take the UTWS5 send builder.
            case 24:
            case 25:
            case 26:
            case 28:
                mCommandAnalysisBuilder = new Utws5CommandAnalysisBuilder(this);
                break;

            case COMMAND_FW:
                break;
            case COMMAND_BTA30:
                mCommandAnalysisBuilder=new Bta30CommandAnalysisBuilder(this);
                break;
            case COMMAND_K9PRO:
                break;
            case COMMAND_K9PRO_ESS:

                break;
            // COMMAND_KA3 is 0x65, that is 101, far past the other codes.
            case COMMAND_KA3:

                break;
            default:
                break;
        }
    }

    /**
     * 根据不同的设备类型，初始化命令发送处理类
     * @param deviceType
     */
    private void  initSendCommandBuilder(int deviceType){
        Log.i(TAG,"initSendCommandBuilder"+"deviceType = "+deviceType);
        // Types with empty cases get no send builder (none of another device is kept); the sharing
        // between types matches the analysis builders. The K9 family has a send builder only.
        mSendCommandBuilder=null;
        // Example: deviceType 0x0E (COMMAND_BTR5_2021) falls through to a BTR5CommandBuilder, the
        // same class that BTR5, LCBT1 and BTR7 get.
        switch (deviceType){
            case COMMAND_Q5:
                mSendCommandBuilder=new Q5SendCommandBuilder(this);
                break;
            case COMMAND_BTR3:
                mSendCommandBuilder=new BTR3CommandBuilder(this);
                break;
            case COMMAND_Q5S:
            case COMMAND_Q5S_TC:
                mSendCommandBuilder=new Q5sCommandBuilder(this);
                break;
            case COMMAND_EH3:
                mSendCommandBuilder=new Eh3CommandBuilder(this);
                break;
            case COMMAND_BTR5:
            case COMMAND_LCBT1:
            case COMMAND_BTR5_2021:
            case COMMAND_BTR7:
                mSendCommandBuilder=new BTR5CommandBuilder(this);
                break;
            case  COMMAND_BTR3K:
                mSendCommandBuilder=new BTR3KCommandBuilder(this);
                break;
            case COMMAND_LC_BT2:
                mSendCommandBuilder=new LC_BT2CommandBuilder(this);
                break;
            case COMMAND_UTWS3:
                break;
            case COMMAND_UTWS5:
            case COMMAND_FW5:
            case COMMAND_FW3:
            case COMMAND_K7:
            case 24: // BTR15, BR13, Q15 and SP3 send the same 16-bit-id frames
            case 25:
            case 26:
            case 28:
                mSendCommandBuilder=new Utws5CommandBuilder(this);
                break;
            case COMMAND_FW:
                break;
            case COMMAND_BTA30:
                mSendCommandBuilder=new Bta30CommandBuilder(this);
                break;
            case COMMAND_K9PRO:
            case COMMAND_K9PRO_ESS:
            case 20: // Q7: its screen and EQ tab are the K9's
            case 21:
            case 27: // the K9 family, as DeviceActivity opens K9ControlActivity for these types
                mSendCommandBuilder=new K9CommandBuilder(this);
                break;
            case COMMAND_KA3:
                break;
            // COMMAND_M17, like KA3 and FW, gets no send builder, so sendCommand drops its
            // requests.
            case COMMAND_M17:
                break;
            default:
                break;

        }
    }

    /**
     * Builds the frame for cmd from objs, then sends it through the same builder. Without a send
     * builder for the device type the command is dropped.
     */
    private <T> void sendCommand(int cmd, T... objs){
        // Returning early also skips building, so a request sent before V_TO_C_INIT_SENDBUILDER
        // (327682) is lost, not queued.
        if(mSendCommandBuilder==null) return;
        byte[] commandData=mSendCommandBuilder.buildSendCommand(cmd,objs);
        mSendCommandBuilder.sendCommand(commandData);
    }


}

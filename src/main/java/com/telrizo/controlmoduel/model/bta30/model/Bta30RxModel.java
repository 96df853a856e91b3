/*
 * Reads and changes a device's DAC and input settings over the shared command channel.
 * queryCommand runs queryState on the thread pool, which tells the listener a query has started,
 * sends each type in queryArray 200 ms apart and then reports the end. Replies come back through
 * handleMessage, which decodes the hex command and either caches a value (codec enable, DAC
 * filter, input-source flags) or posts a listener callback on mHandler. The setters send write
 * commands; setInputSource and setCodecEnableValue build on the cached values, so they depend on
 * earlier replies to start from the device's real state.
 */
package com.telrizo.controlmoduel.model.bta30.model;

import android.os.Handler;

import com.telrizo.controlmoduel.model.bta30.bean.Bta30Command;
import com.telrizo.controlmoduel.model.bta30.listener.Bta30RxListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.utils.LogUtil;

public class Bta30RxModel extends Bta30BaseModel<Bta30RxListener>{
    private static final String TAG="";
    static {
        LogUtil.addLogKey(TAG,true);
    }
    /**
     * Cached from reply 1047 and compared in setCodecEnableValue, so writing the value it already
     * holds sends nothing.
     */
    private int mCodecEnableValue;
    /**
     * One flag per input source; flag i mirrors bit i of the input-source byte, both when read in
     * case 1096 and when rebuilt into a mask in setInputSource.
     */
    private boolean[] mInputSource=new boolean[3];
    private int mDacFilter;
    public Bta30RxModel(Bta30RxListener mListener, Handler handler) {
        super(mListener, handler);
    }
    private final static int RX_MODE=1;
    private static final int[] queryArray =new int[]{
    };
    @Override
    public void queryCommand() {
        cachedThreadPool.execute(queryState);
    }

    private Runnable queryState =new Runnable() {
        @Override
        public void run() {
            if (checkListener()){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onStartQuery();
                    }
                });
            }
            for (int type : queryArray){
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // These three query types carry a one-byte payload of 1; every other type is
                // queried with an empty payload.
                if (type==1047||type==1102||type==1096){
                    sendCommand(type, new byte[]{1});
                    continue;
                }
                sendCommand(type, new byte[]{});
            }
            if (checkListener()){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onEndQuery();
                    }
                });
            }
        }
    };
    @Override
    public void handleMessage(byte[] content) {
        try {
            String data = HexUtils.bytesToHexString(content);
            Bta30Command command = getCommand(data);
            if (command==null){
                return;
            }
            if (!checkCommand(command)||!checkListener()){
                return;
            }
            // commandType is hex text, so it is parsed base 16 before being matched against the
            // decimal case labels.
            switch (Integer.valueOf(command.commandType,16)){
                case 1042:
                    int gain=Integer.valueOf(command.payLoadMsg,16);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onUpdateDacGain(gain);
                        }
                    });
                    break;
                case 1043:
                    LogUtil.i(TAG,"BTA_COMMAND_GET_DAC_BALANCE: "+command.payLoadMsg);
                    // Payload is two bytes as four hex characters: first byte 01 means left,
                    // second byte is the magnitude, e.g. "0105" gives left with 5; this matches
                    // the 1/2 side code that setDacBalanceValue sends.
                    boolean isLeft=Integer.valueOf(command.payLoadMsg.substring(0,2),16)==1;
                    int balanceValue=Integer.valueOf(command.payLoadMsg.substring(2,4),16);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onDacBalance(isLeft,balanceValue);
                        }
                    });
                    break;
                case 1096:
                    LogUtil.i(TAG,"BTA_COMMAND_GET_INPUT_SOURCE: "+command.payLoadMsg);
                    if (mInputSource==null){
                        mInputSource=new boolean[3];
                    }
                    // Only the second byte is read; its low three bits become the flags, e.g.
                    // "0105" gives 5 = binary 101, so sources 0 and 2 are on and 1 is off.
                    int flag=Integer.valueOf(command.payLoadMsg.substring(2,4),16);
                    for (int i=0;i<3;i++){
                        if(i!=0){
                            flag=flag>>1;
                        }
                        mInputSource[i]=flag%2==1;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener receives the field array itself, so later replies or
                            // setInputSource calls change the array it holds.
                            mListener.onUpdateInputSource(mInputSource);
                        }
                    });
                    break;
                case 1047:
                    LogUtil.i(TAG,"BTA_COMMAND_GET_CODEC_ENABLE: "+command.payLoadMsg);
                    mCodecEnableValue=Integer.valueOf(command.payLoadMsg.substring(2,4),16);
                    break;
                case 1041:
                    LogUtil.i(TAG,"BTA_COMMAND_GET_DAC_FILTER: "+command.payLoadMsg);
                    mDacFilter=Integer.valueOf(command.payLoadMsg,16);
                    break;
                case 1102:
                    LogUtil.i(TAG,"BTA_COMMAND_GET_VOL_MODE: "+command.payLoadMsg);
                    int volMode=Integer.valueOf(command.payLoadMsg.substring(2,4),16);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The reported mode is shifted down by one before reaching the
                            // listener, so a reply of 1 arrives as 0.
                            mListener.onVolMode(volMode-1);
                        }
                    });
                    break;
                case 1104:
                    LogUtil.i(TAG,"BTA_COMMAND_GET_UP_SAMPLING: "+command.payLoadMsg);
                    int upSample=Integer.valueOf(command.payLoadMsg,16);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onUpSampleUpdate(upSample==1);
                        }
                    });
                    break;
                case 1106:
                    boolean isSpdifEnable=Integer.valueOf(command.payLoadMsg,16)==1;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onUpdateSpidfEnable(isSpdifEnable);
                        }
                    });
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public int getCodecEnableValue(){
        return  mCodecEnableValue;
    }
    public int getDacFilter(){
        return mDacFilter;
    }
    public void setCodecEnableValue(int value){
        if (value!=mCodecEnableValue){
            mCodecEnableValue=value;
            // Payload is a leading 1 followed by the new value as one byte.
            sendCommand(1031,new byte[]{1, (byte) mCodecEnableValue});
        }
    }
    public void setInputSource(int location){
        // location must be 0, 1 or 2, or the array access throws; the chosen source is toggled
        // rather than set.
        mInputSource[location]=!mInputSource[location];
        int mask=0;
        for (int i = 0; i < mInputSource.length; i++) {
            // Each enabled source adds its bit, e.g. flags true, true, false give mask 1 + 2 = 3.
            mask+=mInputSource[i]?1<<i:0;
        }
        sendCommand(1097,new byte[]{1, (byte) mask});
    }

    public void setDacFilter(int index){
        // Only updates the cached value; no command is sent to the device.
        this.mDacFilter=index;
    }
    public void setVolMode(int index){
        sendCommand(1103,new byte[]{1, (byte) index});
    }

    public void setDacGain(int index){
        sendCommand(1026,new byte[]{(byte)index});
    }
    public void setSpdifEnable(boolean enable){
        sendCommand(1107,new byte[]{(byte) (enable?1:0)});
    }
    public void setDacBalanceValue(int value){
        // Negative values select side code 1 and positive or zero select 2, with the magnitude as
        // the second byte, e.g. -5 sends {1, 5} and 3 sends {2, 3}.
        boolean isLeft=value<0;
        sendCommand(1027,new byte[]{(byte) (isLeft?1:2), (byte) Math.abs(value)});
    }
    public void setUpSampleEnable(boolean enable){
        sendCommand(1105,new byte[]{(byte) (enable?1:0)});
    }
}

/*
 * Reads and sets device-state settings: firmware version, boot mode, LED state and pattern, codec,
 * Bluetooth name and UAC version. queryCommand runs queryState on the thread pool, which brackets
 * a series of empty-payload queries, sent 200 ms apart, with start and end listener callbacks; the
 * query list depends on mDeviceType, so setDeviceType must come first to take effect.
 * handleMessage decodes each hex reply by type and posts the parsed value to the listener on
 * mHandler. The device name can arrive over several replies, which are joined in mStringBuilder
 * until an end marker is seen. The setters send single-byte payloads built from ints or booleans.
 */
package com.telrizo.controlmoduel.model.bta30.model;

import android.os.Handler;
import android.util.Log;

import com.telrizo.controlmoduel.model.bta30.bean.Bta30Command;
import com.telrizo.controlmoduel.model.bta30.listener.Bta30StateListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class Bta30StateModel extends Bta30BaseModel<Bta30StateListener>{
    private static final String TAG="Bta30StateModel";
    static {
        LogUtil.addLogKey(TAG,true);
    }
    private final static int[] queryArray=new int[]{
    };
    private final static int[] proQueryArray=new int[]{
    };
    /**
     * Maps the codec code in reply 1046 to the text passed to the listener; a code not in this map
     * produces no callback.
     */
    private HashMap<Integer,String> codecBitHashMap=new HashMap<>();
    /**
     * Collects name fragments across successive 1093 replies; it is cleared only when a header
     * frame starting with FF arrives.
     */
    private StringBuilder mStringBuilder=new StringBuilder();
    /**
     * Type 9, the default, selects queryArray; any other value selects proQueryArray.
     */
    private int mDeviceType = 9;

    public Bta30StateModel(Bta30StateListener mListener, Handler handler) {
        super(mListener, handler);
        codecBitHashMap.put(0x00,"");
        codecBitHashMap.put(0x01,"");
        codecBitHashMap.put(0x03,"");
        codecBitHashMap.put(0x05,"APTX");
        codecBitHashMap.put(0x07,"APTX HD");
        codecBitHashMap.put(0x0A,"LDAC");
    }
    public void setDeviceType(int deviceType){
        this.mDeviceType = deviceType;
        Log.i(TAG, "setDeviceType: " + mDeviceType);
    }
    @Override
    public void queryCommand() {
        cachedThreadPool.execute(queryState);
    }
    private final Runnable queryState =new Runnable() {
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
            if(mDeviceType==9) {
                for (int type : queryArray) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sendCommand(type, new byte[]{});
                }
            }else {
                for (int type : proQueryArray) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sendCommand(type, new byte[]{});
                }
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

    public void setIndicatorValue(int value){
        sendCommand(1099,new byte[]{(byte)value});
    }
    public void setBootMode(boolean isLastConnect){
        // Sends 1 to follow the last connection and 0 otherwise; reply 1052 uses the same 1 when
        // reporting the mode.
        sendCommand(1035,new byte[]{(byte) (isLastConnect?1:0)});
    }

    public void setLedOff(boolean off) {
        sendCommand(1086,new byte[]{(byte) (off?1:0)});
    }

    public void setUacVersion(int uacVersion){
        // The UAC version is sent as one byte, so values outside the byte range wrap.
        sendCommand(1109,new byte[]{(byte) uacVersion});
    }
    public void requestDeviceName(){
        // The name comes back as one or more 1093 replies, handled in the 1093 case of
        // handleMessage.
        sendCommand(1093,new byte[]{});
    }

    @Override
    public void handleMessage(byte[] content) {
        // Only the listener is checked here; replies go on to parsing without the command check
        // that the receiver model applies.
        if (mListener==null){
            return;
        }
        try {
            String data = HexUtils.bytesToHexString(content);
            Bta30Command command = getCommand(data);
            if (command==null){
                return;
            }
            int type=Integer.valueOf(command.commandType,16);
            String info=command.payLoadMsg;
            switch (type){
                case 1048:
                    LogUtil.i(TAG,"BTA_COMMAND_GET_VERSION: "+info);
                    // The first two payload bytes become major and minor numbers, e.g. "0102"
                    // gives "1.2".
                    final String version="" + Integer.valueOf(info.substring(0, 2), 16) + "."
                            +  Integer.valueOf(info.substring(2, 4), 16);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onUpdateVersionCode(version);
                        }
                    });
                    break;
                case 1052:
                    LogUtil.i(TAG,"BTA_COMMAND_GET_BOOT_MODE: "+info);
                    // The whole payload is read as one number; only 1 is reported as following the
                    // last connection.
                    final int bootMode=Integer.valueOf(info,16);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onFollowBootChanged(bootMode==1);
                        }
                    });
                    break;
                case 1085:
                    LogUtil.i(TAG,"BTA_COMMAND_GET_LED_OFF: "+info);
                    final int ledOff=Integer.valueOf(info,16);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onRgbChanged(ledOff==1);
                        }
                    });
                    break;
                case 1046:
                    LogUtil.i(TAG,"BTA_COMMAND_GET_CODEC_BIT: "+info);
                    final int codecBit=Integer.valueOf(info,16);
                    // Lookup is by the numeric code, so a payload "05" and "0005" both resolve to
                    // the same entry.
                    if (codecBitHashMap.containsKey(codecBit)){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onUpdateCodecBit(codecBitHashMap.get(codecBit));
                            }
                        });
                    }
                    break;
                case 1098:
                    LogUtil.i(TAG,"BTA_COMMAND_GET_LED_PATTERN: "+info);
                    final int ledPattern=Integer.valueOf(info,16);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onIndicatorChanged(ledPattern);
                        }
                    });
                    break;
                case 1093:
                    LogUtil.i(TAG,"BTA_COMMAND_GET_BT_NAME: "+info);
                    // Upper-casing lets the FF start and end markers match whatever case the hex
                    // conversion produced.
                    info=info.toUpperCase();
                    boolean isOver=false;
                    // A header frame is FF, then a byte giving the name length in bytes, then name
                    // bytes.
                    if (info.startsWith("FF")){
                        int totalCount=Integer.valueOf(info.substring(2,4),16);
                        LogUtil.i(TAG,"BTA_COMMAND_GET_BT_NAME total count : "+totalCount);
                        mStringBuilder.setLength(0);
                        // A name of 7 bytes or fewer fits in the header frame together with its
                        // closing FF, e.g. "FF03414243FF" gives length 3 and name bytes 41 42 43,
                        // and the name is complete; longer names fill the rest of the header frame
                        // with name bytes and continue in later frames.
                        if (totalCount>7){//大于7会分两次传
                            byte[] temp=HexUtils.hexStringToBytes(info.substring(4));
                            mStringBuilder.append(new String(temp,StandardCharsets.UTF_8));
                        }else {
                            byte[] temp=HexUtils.hexStringToBytes(info.substring(4,info.lastIndexOf("FF")));
                            mStringBuilder.append(new String(temp,StandardCharsets.UTF_8));
                            LogUtil.i(TAG,"BTA_COMMAND_GET_BT_NAME name : "+mStringBuilder);
                            isOver=true;
                        }
                    }else if (info.endsWith("FF")||info.endsWith("ff")){ //认为结尾为FF 为当次传输的最后
                        byte[] temp=HexUtils.hexStringToBytes(info.substring(0,info.lastIndexOf("FF")));
                        mStringBuilder.append(new String(temp,StandardCharsets.UTF_8));
                        LogUtil.i(TAG,"BTA_COMMAND_GET_BT_NAME name : "+mStringBuilder);
                        isOver=true;
                    } else {
                        // A middle frame carries only name bytes and is appended without
                        // reporting.
                        byte[] temp=HexUtils.hexStringToBytes(info);
                        mStringBuilder.append(new String(temp,StandardCharsets.UTF_8));
                    }
                    if (isOver){
                        // The callback reads mStringBuilder when it runs on the handler, not when
                        // it is posted.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onUpdateName(mStringBuilder.toString());
                            }
                        });
                    }
                    break;
                case 1108:
                    final int uacVersion=Integer.valueOf(info,16);
                    // Logged through android.util.Log directly rather than LogUtil like the other
                    // cases.
                    Log.i(TAG, "handleMessage: uac version : " + uacVersion);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onUacVersion(uacVersion);
                        }
                    });
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Sends one-off device commands and renames the device; handleMessage and queryCommand are empty,
 * so this model never reads replies. rename frames the UTF-8 name as a 0xFF start byte, a length
 * byte, the name bytes and a 0xFF end byte, and sends that frame under command 1094 in packets of
 * at most 10 bytes with 50 ms pauses, blocking the calling thread while it does. restore,
 * deviceOff and clearPairing each send a single command with an empty payload.
 */
package com.telrizo.controlmoduel.model.bta30.model;

import android.os.Handler;

import com.telrizo.controlmoduel.model.bta30.listener.Bta30SettingListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.utils.LogUtil;

import java.nio.charset.StandardCharsets;

public class Bta30SettingModel extends Bta30BaseModel<Bta30SettingListener>{
    private static final String TAG="Bta30SettingModel";

    static {
        LogUtil.addLogKey(TAG,true);
    }
    public Bta30SettingModel(Bta30SettingListener mListener, Handler handler) {
        super(mListener, handler);
    }

    @Override
    public void handleMessage(byte[] content) {

    }

    @Override
    public void queryCommand() {

    }
    public boolean rename(String name){
        byte[] data = name.getBytes(StandardCharsets.UTF_8);
        byte[] temp=new byte[data.length+3];
        // The limit counts UTF-8 bytes rather than characters, so a name whose characters each
        // take several bytes is rejected well before 30 characters.
        if (data.length>30){ //超出允许设置的名称长度
            return false;
        }
        temp[0]= (byte) 0xFF;
        // The length byte counts only the name bytes, not the two 0xFF markers.
        temp[1]= (byte) data.length;
        temp[temp.length-1]=(byte) 0xFF;
        // Copies all data.length name bytes into positions 2 onward, between the length byte and
        // the trailing 0xFF.
        System.arraycopy(data,0,temp,2,temp.length-1-2);
        LogUtil.i(TAG,"rename: prepare send : "+HexUtils.bytesToHexString(temp));
        if (temp.length<=10){
            sendCommand(1094,temp);
        }else {
            // send in packets of at most 10 bytes
            int count=(temp.length+9)/10;
            // Rounding up gives the packet count, e.g. a 20-byte name makes a 23-byte frame and
            // count 3, sent as 10, 10 and 3 bytes; only the last packet can be shorter than 10.
            for (int i = 0; i < count; i ++) {
                if (i+1!=count){
                    byte[] temp2=new byte[10];
                    System.arraycopy(temp,i*10,temp2,0,10);
                    sendCommand(1094,temp2);
                }else {
                    byte[] temp2=new byte[temp.length-i*10];
                    System.arraycopy(temp,i*10,temp2,0,temp2.length);
                    sendCommand(1094,temp2);
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
    public void restore(){
        sendCommand(1028,new byte[]{});
    }
    public void deviceOff(){
        sendCommand(1061,new byte[]{});
    }
    public void clearPairing(){
        sendCommand(1091,new byte[]{});
    }
}

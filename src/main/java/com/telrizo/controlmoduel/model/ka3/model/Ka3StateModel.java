/*
 * Reads and writes device settings over USB HID. Each setter opens a fresh connection on the
 * calling thread, sends one command through Ka3CommandFactory and closes it again. queryCommand
 * runs a full read (sample rate, then version, then other settings) on a pool thread and also
 * starts a loop that reads only the sample rate every two seconds until stopLoopQuery clears the
 * flag. All results reach the listener by posting to the handler. The version read sets
 * isNewVersion, which decides which LED callback the settings read uses, so the version has to be
 * read first.
 */
package com.telrizo.controlmoduel.model.ka3.model;

import android.hardware.usb.UsbDeviceConnection;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.telrizo.controlmoduel.model.ka3.bean.Ka3CommandFactory;
import com.telrizo.controlmoduel.model.ka3.listener.Ka3StateListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;
import com.telrizo.controlmoduel.utils.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Ka3StateModel extends Ka3BaseModel<Ka3StateListener>{
    public static final int INDICATOR_OPEN = 0;
    public static final int INDICATOR_CLOSE_ONCE = 1;
    public static final int INDICATOR_CLOSE = 2;

    /**
     * The allowed bounds for level and res; a settings read outside them is repeated once.
     */
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_HIGH = 2;

    public static final int RES_LOW = 1;
    public static final int RES_HIGH = 2;
    private static final String TAG = "Ka3StateModel";
    static {
        LogUtil.addLogKey(TAG,true);
    }
    /**
     * Raw unsigned bytes from the latest settings read; the posted lambda reads these fields when
     * it runs on the handler thread, not when the read happened.
     */
    private int mPowerSave,mDepop,mLed;
    private int mLevel,mRes;
    /**
     * Becomes true once firmware at or above 0x19001 is seen and is never set back to false here.
     */
    private boolean isNewVersion = false;
    /**
     * Limits each read to one retry; queryVersion and queryOtherSettings both reset it to 0 when
     * they finish.
     */
    private int reQueryTime = 0;

    /**
     * Maps the sample-rate code from byte 3 of the reply to a display label; for example, code 19
     * gives "96kHz".
     */
    public static final Map<Integer, String> SAMPLE_MAP = new HashMap<>();
    /**
     * The poll loop runs while this is true; after it is cleared, the loop ends at its next check,
     * once the current two-second sleep is over.
     */
    private boolean isLoopQuery = false;
    static {
        // 使用 put 方法添加键值对
        SAMPLE_MAP.put(16, "44.1kHz");
        SAMPLE_MAP.put(17, "48kHz");
        SAMPLE_MAP.put(18, "88.2kHz");
        SAMPLE_MAP.put(19, "96kHz");
        SAMPLE_MAP.put(20, "176.4kHz");
        SAMPLE_MAP.put(21, "192kHz");
        SAMPLE_MAP.put(22, "352.8kHz");
        SAMPLE_MAP.put(23, "384kHz");
        SAMPLE_MAP.put(24, "705.6kHz");
        SAMPLE_MAP.put(25, "768kHz");
        SAMPLE_MAP.put(32, "DoP64");
        SAMPLE_MAP.put(33, "DoP128");
        SAMPLE_MAP.put(34, "DoP256");
        SAMPLE_MAP.put(35, "DoP512");
        SAMPLE_MAP.put(64, "Native64");
        SAMPLE_MAP.put(65, "Native128");
        SAMPLE_MAP.put(66, "Native256");
        SAMPLE_MAP.put(67, "Native512");
    }
    public Ka3StateModel(Ka3StateListener mListener, Handler mHandler,UsbHidDevice mUsbHidDevice) {
        super(mListener,mHandler,mUsbHidDevice);
    }

    @Override
    public void queryCommand() {
        cachedThreadPool.execute(queryRunnable);
        // The guard stops a second poll loop from starting while one is already running.
        if (!isLoopQuery){
            isLoopQuery = true;
            cachedThreadPool.execute(mLopperRunnable);
        }
    }
    public void startLoopQuery(){
        // Unlike queryCommand, this starts the loop only when a device is already set.
        if (!isLoopQuery && mUsbHidDevice!=null){
            isLoopQuery = true;
            cachedThreadPool.execute(mLopperRunnable);
        }
    }
    public void stopLoopQuery(){
        isLoopQuery = false;
    }
    /**
     * 设置po
     * **/
    public void setDepopEnable(boolean enable){
        // Runs on the caller's thread, and does nothing at all when no connection can be opened.
        UsbDeviceConnection connection = startConnect(mUsbHidDevice);
        if (mUsbHidDevice != null && connection != null){
            Ka3CommandFactory.setDepop(connection,mUsbHidDevice.getInterfaceId(),enable);
            closeConnection(connection);
        }
    }
    /**
     * 设置省电
     * **/
    public void setOptimizationEnable(boolean enable){
        UsbDeviceConnection connection = startConnect(mUsbHidDevice);
        if (mUsbHidDevice != null && connection != null){
            Ka3CommandFactory.setOptimization(connection,mUsbHidDevice.getInterfaceId(),enable);
            closeConnection(connection);
        }
    }
    /**
     * 设置指示灯
     * **/
    public void setIndicatorEnable(boolean enable){
        UsbDeviceConnection connection = startConnect(mUsbHidDevice);
        if (mUsbHidDevice != null && connection != null){
            Ka3CommandFactory.setIndicator(connection,mUsbHidDevice.getInterfaceId(),enable);
            closeConnection(connection);
        }
    }
    /**
     * 设置指示灯模式
     * **/
    public void setIndicatorValue(int value){
        // An int mode form of the indicator setting, next to the boolean form above it.
        UsbDeviceConnection connection = startConnect(mUsbHidDevice);
        if (mUsbHidDevice != null && connection != null){
            Ka3CommandFactory.setIndicator(connection,mUsbHidDevice.getInterfaceId(),value);
            closeConnection(connection);
        }
    }
    /**
     * 设置输出阻抗
     * **/
    public void setResValue(int value){
        UsbDeviceConnection connection = startConnect(mUsbHidDevice);
        if (mUsbHidDevice != null && connection != null){
            Ka3CommandFactory.setRes(connection,mUsbHidDevice.getInterfaceId(),value);
            closeConnection(connection);
        }
    }
    /**
     * 设置增益
     * **/
    public void setGainMode(int value){
        UsbDeviceConnection connection = startConnect(mUsbHidDevice);
        if (mUsbHidDevice != null && connection != null){
            Ka3CommandFactory.setGainMode(connection,mUsbHidDevice.getInterfaceId(),value);
            closeConnection(connection);
        }
    }

    private void querySampleRate(UsbDeviceConnection connection){
        byte[] resultData = Ka3CommandFactory.getSampleRate(connection,mUsbHidDevice.getInterfaceId());
        if (resultData != null && checkListener()){
            // The byte is read signed; all map keys are below 0x80, so a code of 0x80 or above
            // turns negative and maps to "".
            int value = resultData[3];
            mHandler.post(()-> mListener.onUpdateSample(getSampleString(value)));
        }
    }
    private void queryVersion(UsbDeviceConnection connection){
        byte[] resultData = Ka3CommandFactory.getVersion(connection,mUsbHidDevice.getInterfaceId());
        if (resultData != null && checkListener()){
            // Takes reply bytes 3 to 5 as hex text; the substring calls below expect six
            // characters, two for each byte.
            String hexString = HexUtils.bytesToHexString(Arrays.copyOfRange(resultData,3,6));
            if (!TextUtils.isEmpty(hexString) && hexString!=null){
                // If the text does not start with "0190", the version is read once more; on the
                // retry reQueryTime is 1, so the second answer is accepted whatever it is.
                if (reQueryTime<1  && !Objects.equals(hexString.substring(0, 4),"0190")){
                    reQueryTime++;
                    queryVersion(connection);
                }else {
                    // Parses the last five hex digits; for example, "019005" gives 0x19005, which
                    // is at least 0x19001 and so marks new firmware.
                    if (Integer.parseInt(hexString.substring(1,6),16)>=0x19001){
                        isNewVersion = true;
                    }
                    StringBuilder builder = new StringBuilder(hexString);
                    // Inserts dots after the second and fourth digits: "019005" becomes "01.9005"
                    // and then "01.90.05".
                    builder.insert(2,".");
                    builder.insert(5,".");
                    String version = builder.toString();
                    // Removes one leading zero, so "01.90.05" becomes "1.90.05"; a text that
                    // starts with "00" is left unchanged.
                    if (version.startsWith("0") && !version.startsWith("00")){
                        version = version.replaceFirst("0","");
                    }
                    String finalVersion = version;
                    mHandler.post(()-> mListener.onUpdateVersion(finalVersion));
                }
            }else {
                mHandler.post(()-> mListener.onUpdateVersion(""));
            }
            // Also runs inside the recursive call, so the counter is 0 again before the outer call
            // returns.
            reQueryTime = 0;
        }
    }
    private void queryOtherSettings(UsbDeviceConnection connection){
        byte[] resultData = Ka3CommandFactory.getOtherSettingValue(connection,mUsbHidDevice.getInterfaceId());
        if (resultData != null && checkListener()){
            Log.d("lyh", " other settings is " + Arrays.toString(resultData));
            // Masking with 0xFF keeps each byte in the range 0 to 255 instead of a negative value.
            mPowerSave = resultData[1] & 0xFF;
            mDepop = resultData[2] & 0xFF;
            mLevel = resultData[4] & 0xFF;
            mRes = resultData[5] & 0xFF;
            mLed = resultData[6] & 0xFF;
            if (reQueryTime < 1){
                // If res or level falls outside 1 to 2, the settings are read once more; that
                // inner call posts the callbacks with whatever it gets, and the return stops this
                // call from posting a second time.
                if (mRes<RES_LOW || mRes>RES_HIGH || mLevel<LEVEL_LOW || mLevel>LEVEL_HIGH){
                    reQueryTime++;
                    queryOtherSettings(connection);
                    reQueryTime = 0;
                    return;
                }
            }
            mHandler.post(()->{
                // Newer firmware reports the LED as an int mode and also sends depop and
                // optimization, where 1 means on; older firmware gets only a boolean LED callback.
                if (isNewVersion){
                    mListener.onUpdateLed(mLed);
                    mListener.onUpdateDepop(mDepop == 1);
                    mListener.onUpdateOptimization(mPowerSave == 1);
                }else {
                    mListener.onUpdateLed(mLed == 1);
                }
                mListener.onUpdateRes(mRes);
                mListener.onUpdateLevel(mLevel);
            });
        }
        // Reset even when the read returned null or no listener is set.
        reQueryTime = 0;
    }
    private String getSampleString(int sampleDes){
        // An unknown code gives an empty string instead of null.
        if (SAMPLE_MAP.containsKey(sampleDes)){
            return SAMPLE_MAP.get(sampleDes);
        }
        return "";
    }
    private final Runnable queryRunnable  = ()->{
        if (checkListener()){
            mHandler.post(()->mListener.onStartQuery());
        }
        // onEndQuery is posted even when no connection could be opened, so the listener always
        // gets both ends of the query.
        UsbDeviceConnection connection = startConnect(mUsbHidDevice);
        if (connection != null){
            querySampleRate(connection);
            // The version has to come before the settings read, because it sets isNewVersion,
            // which that read uses.
            queryVersion(connection);
            queryOtherSettings(connection);
            closeConnection(connection);
        }
        if (checkListener()){
            mHandler.post(()->mListener.onEndQuery());
        }
    };
    private final Runnable mLopperRunnable = ()->{
        while (isLoopQuery){
            // Each round opens and closes its own connection, so setters on other threads use
            // their own separate connections.
            UsbDeviceConnection connection = startConnect(mUsbHidDevice);
            if (connection != null){
                querySampleRate(connection);
                closeConnection(connection);
            }
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // An interrupt does not end the loop; only clearing isLoopQuery does.
                e.printStackTrace();
            }
        }
    };
}

/*
 * Parses the device's replies and sends its setting commands through the base class's sendCommand.
 * handleMessage splits each reply into a command type and a hex payload, decodes the payload for
 * that type, and posts the result to the listener through mHandler, so callbacks run on that
 * handler's thread. The setters send one-byte payloads. queryCommand runs the query sequence on
 * cachedThreadPool and starts a battery poll that reposts itself until stopQueryBattery. A device
 * name may span several replies, which are joined in a builder kept between calls.
 */
package com.telrizo.controlmoduel.model.utws5Control.model;

import android.os.Handler;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.utws5Control.bean.Utws5Command;
import com.telrizo.controlmoduel.model.utws5Control.listener.Utws5StateListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.utils.LogUtil;

import java.nio.charset.StandardCharsets;

public class Utws5StateModel extends Utws5BaseModel<Utws5StateListener>{

    //启动查询时依次发送的命令集合
    private final static int[] queryArray = {
    };
    /**
     * Collects the device name's hex text across successive name replies. It survives between
     * handleMessage calls, so a name split over several frames is joined here until a closing
     * frame completes it.
     */
    private StringBuilder mStringBuilder = new StringBuilder();

    private static final String TAG = "Utws5StateModel";

    static {
        LogUtil.addLogKey(TAG, true);
    }

    public Utws5StateModel(Utws5StateListener listener, Handler mHandler, CommMSGController controller) {
        super(listener, mHandler, controller);
    }

    @Override
    public void handleMessage(String message) {
        // While checkListener() fails, replies are dropped, not queued.
        if (!checkListener()){
            return;
        }
        try {
            Utws5Command command = getCommand(message);
            if (command == null) {
                return;
            }
            // The type arrives as hex text but the cases are written in decimal, so "13" gives 19
            // and "21" gives 33. Unknown types match no case and are ignored.
            int commandType = Integer.valueOf(command.commandType, 16);
            final String payLoadMsg = command.payLoadMsg;
            boolean needShowBtName = false;
            switch (commandType) {
                case 19: {
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_POWER_OFF_TIMER : " + payLoadMsg);
                    final int value = Integer.valueOf(payLoadMsg, 16);
                    mHandler.post(() -> mListener.onAutoShutdown(value));
                }
                break;
                case 39: {
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_GAME_MODE : " + payLoadMsg);
                    // This is parsed as decimal with no radix, so only a payload reading 1 (such
                    // as "01") means enabled. A hex digit above 9 throws, and the catch below
                    // swallows it.
                    final boolean value = Integer.valueOf(payLoadMsg) == 1;
                    mHandler.post(() -> mListener.onUpdateGameMode(value));
                }
                break;
                case 5: {
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_BATTERY : " + payLoadMsg);
                    // Each side is one hex byte: "5A64" gives left 90 and right 100. A payload
                    // shorter than four characters throws, and no update is posted.
                    final int l_value = Integer.valueOf(payLoadMsg.substring(0, 2), 16);
                    final int r_value = Integer.valueOf(payLoadMsg.substring(2, 4), 16);
                    mHandler.post(() -> mListener.onUpdatePower(l_value, r_value));
                }
                break;
                case 21: {
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_BUTTON_FUNCTION : " + payLoadMsg);
                    final int offType = Integer.valueOf(payLoadMsg, 16);
                    mHandler.post(() -> mListener.onButtonScheme(offType));
                }
                break;
                case 4: {
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_FIRMWARE : " + payLoadMsg);
                    // "010A" yields 1 and 10 and is reported as "1.10"; the minor part is not
                    // zero-padded.
                    int major = Integer.valueOf(payLoadMsg.substring(0, 2), 16);
                    int minor = Integer.valueOf(payLoadMsg.substring(2, 4), 16);
                    final String value = major + "." + minor;
                    mHandler.post(() -> mListener.onUpdateVersion(value));
                }
                break;
                case 33: {
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_BT_NAME: " + payLoadMsg);
                    String newValue = payLoadMsg.toUpperCase();
                    // A frame that opens with FF (other than a bare FF) starts a new name: the
                    // next byte is a count, and the builder is reset. A count above 7 means more
                    // frames follow, so the whole rest is kept. Otherwise the name ends in this
                    // frame, just before its last FF. For "FF03414243FF" the count is 3 and
                    // "414243" is kept.
                    if (newValue.startsWith("FF") && !newValue.equalsIgnoreCase("FF")) {
                        int totalCount = Integer.valueOf(newValue.substring(2, 4), 16);
                        LogUtil.i(TAG, "UTWS5_COMMAND_GET_BT_NAME total count : " + totalCount);
                        mStringBuilder.setLength(0);
                        if (totalCount > 7) {
                            mStringBuilder.append(newValue.substring(4));
                        } else {
                            mStringBuilder.append(newValue.substring(4, newValue.lastIndexOf("FF")));
                            LogUtil.i(TAG, "UTWS5_COMMAND_GET_BT_NAME name : " + mStringBuilder);
                            needShowBtName = true;
                        }
                    } else if (newValue.endsWith("FF") || newValue.endsWith("ff")) {
                        mStringBuilder.append(newValue.substring(0, newValue.lastIndexOf("FF")));
                        LogUtil.i(TAG, "UTWS5_COMMAND_GET_BT_NAME name : " + mStringBuilder);
                        needShowBtName = true;
                    } else {
                        mStringBuilder.append(newValue);
                    }
                    if (needShowBtName) {
                        // The runnable reads mStringBuilder at the time it runs on the handler
                        // thread, turns the collected hex into bytes and decodes them as UTF-8.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                byte[] bytes = HexUtils.hexStringToBytes(mStringBuilder.toString());
                                String officialName = new String(bytes, StandardCharsets.UTF_8);
                                mListener.onUpdateBtName(officialName);
                            }
                        });
                    }
                }
                break;
                case 35: {
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_BATTERY_PROTECTION : " + payLoadMsg);
                    final boolean value = Integer.valueOf(payLoadMsg) == 1;
                    mHandler.post(() -> mListener.onUpdateBatteryProtection(value));
                }
                break;
                case 31: {
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_LED_ENABLE : " + payLoadMsg);
                    final boolean value = Integer.valueOf(payLoadMsg) == 1;
                    mHandler.post(() -> mListener.onUpdateLedEnable(value));
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFunctionKey(int commandId) {
        // Each setter sends a one-byte payload. The cast keeps only the low 8 bits, so 300 would
        // be sent as 44.
        sendCommand(20, new byte[]{(byte) commandId});
    }

    public void setLedEnable(boolean enable) {
        sendCommand(30, new byte[]{(byte) (enable ? 1 : 0)});
    }

    public void setBatteryProtection(boolean enable) {
        sendCommand(34, new byte[]{(byte) (enable ? 1 : 0)});
    }

    public void setGameModeEnable(boolean enable) {
        sendCommand(38, new byte[]{(byte) (enable ? 1 : 0)});
    }

    public void setAutoCloseValue(int valueId) {
        sendCommand(18, new byte[]{(byte) valueId});
    }

    @Override
    public void queryCommand() {
        // The query sequence runs on a pool thread. The battery poll starts at the same time, and
        // its first request goes out after 5000 ms.
        cachedThreadPool.execute(queryState);
        startQueryBattery();
    }

    private QueryBatteryRunnable mQueryBatteryRunnable = new QueryBatteryRunnable();

    public void startQueryBattery(){
        // Each call queues another delayed run, so two calls without stopQueryBattery in between
        // give two polling chains. removeCallbacks in stopQueryBattery clears every pending run of
        // this runnable.
        if (mHandler != null && mQueryBatteryRunnable != null){
            mHandler.postDelayed(mQueryBatteryRunnable, 5000);
        }
    }

    public void stopQueryBattery(){
        if (mHandler != null && mQueryBatteryRunnable != null){
            mHandler.removeCallbacks(mQueryBatteryRunnable);
        }
    }

    public void queryDeviceName() {
        cachedThreadPool.execute(() -> sendCommand(33, new byte[]{}));
    }

    private class QueryBatteryRunnable implements Runnable{
        @Override
        public void run() {
            // Sends the battery request, whose reply goes to case 5 in handleMessage. It then
            // reposts itself, so polling repeats every 5 s until stopQueryBattery.
            sendCommand(5, new byte[]{});
            if (mHandler != null){
                mHandler.postDelayed(this, 5000);
            }
        }
    }

    /**
     * 查询子线程
     */
    private Runnable queryState = () -> {
        // onStartQuery and onEndQuery are posted so listeners run on the handler's thread, while
        // the sends and sleeps stay on the pool thread. The 200 ms pause comes before each
        // command, including the first.
        if (checkListener()) {
            mHandler.post(() -> mListener.onStartQuery());
        }
        for (int commandId : queryArray) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sendCommand(commandId, new byte[]{});
        }
        if (checkListener()) {
            mHandler.post(() -> mListener.onEndQuery());
        }
    };
}

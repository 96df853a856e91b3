/*
 * Queries and sets the device's audio settings. A query sends two commands on a pool thread.
 * Replies of type 411 and 413 become a filter name and a signed channel balance for the listener,
 * and setChannelBalance sends a balance change. hadReceiveMsg counts the replies accepted since
 * the last query began, and checkQueryIfSuccess reruns the query when that count is not exactly
 * two. The listener's onCheckReceiveMsg arrives after the query's waits, which gives the caller a
 * point at which to run that check.
 */
package com.telrizo.controlmoduel.model.q5sController.model;

import android.content.Context;
import android.util.Log;

import com.telrizo.controlmoduel.FiiOControlCenter;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.q5sController.bean.Q5sCommand;
import com.telrizo.controlmoduel.model.q5sController.listener.Q5sAudioListener;
import com.telrizo.controlmoduel.utils.BTR3Utils;

public class Q5sAudioModel extends Q5sModel<Q5sAudioListener> {
    private static final String TAG = Q5sAudioModel.class.getSimpleName();
    /**
     * Display names indexed by the reported filter value minus one; the six entries are all null
     * when the public constructor gets no context.
     */
    private String[] filterStringArray;

    /**
     * Query commands sent in this order, 200 ms apart.
     */
    private static final int[] queryArray = {0x00, 0x0F};
    /**
     * Count of accepted 411 and 413 replies since queryState last reset it.
     */
    private int hadReceiveMsg =0;

    /**
     * Reads the names through the application-wide context instead of a passed one, and fixes the
     * flag to false.
     */
    private Q5sAudioModel(Q5sAudioListener q5sListener, CommMSGController controller) {
        super(q5sListener, controller, false);
        filterStringArray = new String[]{
                FiiOControlCenter.getContext().getString(R.string.fiio_q5_wave_filter_status_1),
                FiiOControlCenter.getContext().getString(R.string.fiio_q5_wave_filter_status_2),
                FiiOControlCenter.getContext().getString(R.string.fiio_q5_wave_filter_status_3),
                FiiOControlCenter.getContext().getString(R.string.fiio_q5_wave_filter_status_4),
                FiiOControlCenter.getContext().getString(R.string.fiio_q5_wave_filter_status_5),
                FiiOControlCenter.getContext().getString(R.string.fiio_q5_wave_filter_status_6)
        };

    }

    public Q5sAudioModel(Q5sAudioListener q5sListener, CommMSGController controller, Context context, boolean isQ5sTc) {
        super(q5sListener, controller, isQ5sTc);
        if (context != null) {
            filterStringArray = new String[]{
                    context.getString(R.string.fiio_q5_wave_filter_status_1),
                    context.getString(R.string.fiio_q5_wave_filter_status_2),
                    context.getString(R.string.fiio_q5_wave_filter_status_3),
                    context.getString(R.string.fiio_q5_wave_filter_status_4),
                    context.getString(R.string.fiio_q5_wave_filter_status_5),
                    context.getString(R.string.fiio_q5_wave_filter_status_6)
            };
        } else {
            // Keeps the length at six so the range check in the 411 case still passes, though the
            // listener then receives null names.
            filterStringArray = new String[6];
        }
    }

    @Override
    public void queryCommand() {
        cachedThreadPool.execute(queryState);
    }

    private Runnable queryState = new Runnable() {
        @Override
        public void run() {
            try {
                // Reset before sending so that only replies to this round count toward the two
                // that checkQueryIfSuccess expects.
                hadReceiveMsg = 0;
                for (int command : queryArray) {
                    sendCommand(command, new byte[0]);
                    Thread.sleep(200);
                }
                // The extra wait gives the last reply time to arrive before the listener is told
                // to check.
                Thread.sleep(500);
                if (checkListener()) {
                    q5sListener.onCheckReceiveMsg();

                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void handleCommandMsg(String msg) {
        // Any parse failure, such as a short message or a non-numeric payload, is caught below and
        // the reply is skipped.
        try {
            Q5sCommand command = getCommand(msg);
            if (checkCommand(command)) {
                if (checkListener()) {
                    Log.i(TAG, "handleCommandMsg: " + command);
                    switch (command.commandType) {
                        case "411":
                            // The payload is read as decimal: "03" gives filter index 2, the third
                            // name. Values outside 1 to 6 are dropped and not counted.
                            int value = Integer.parseInt(command.payLoadMsg);
                            int filterIndex = value - 1;
                            if (!checkListener()) {
                                break;
                            }
                            if (filterIndex >= 0 && filterIndex < filterStringArray.length) {
                                hadReceiveMsg++;
                                q5sListener.onUpdateFilter(filterStringArray[filterIndex]);
                            }
                            break;
                        case "413"://声道平衡
                            // A payload beginning "01" marks the left side. The text from index 3
                            // on is hex, so "0A" there gives 10, which becomes -10 for the left
                            // side.
                            boolean isLeft = command.payLoadMsg.startsWith("01");
                            int channelBalance = Integer.valueOf(command.payLoadMsg.substring(3), 16);
                            if (!checkListener()) {
                                break;
                            }
                            hadReceiveMsg++;
                            //如果微调是左声道，当前微调为负数
                            channelBalance = isLeft ? -channelBalance : channelBalance;
                            q5sListener.onUpdateChannelBalance(channelBalance);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 声道平衡显示状态解释，progress:0,1,2,3.。。
     */
    public String getChannelBalanceTextByProgress(int progress) {
        // Maps signed progress to a label: 3 gives R3, -2 gives L2.
        if (progress == 0) {
            return "0";
        } else if (progress > 0) {
            return "R" + progress;
        } else {
            return "L" + (-progress);
        }
    }

    /**
     * 设置声道平衡，progress: 0,1,2,3....-1,0,1,2...
     */
    public void setChannelBalance(int progress) {
        // Zero sends the fixed pair 0x01, 0xFF. Otherwise the first byte picks the side (0x01
        // left, 0x02 right) and the second comes from BTR3Utils.leftChannels at the absolute
        // progress; for example, -3 sends 0x01 then leftChannels[3]. The absolute value must be a
        // valid index into that table, or the array access throws.
        boolean isLeft = progress < 0;
        if (progress == 0) {
            byte[] value = {(byte)0x01, (byte)0xFF};
            sendCommand(0x06, value);
            return;
        }
        byte[] value = new byte[]{(byte) (isLeft ? 0x01 : 0x02), BTR3Utils.leftChannels[isLeft ? -progress : progress]};
        sendCommand(0x06, value);
    }
    public void checkQueryIfSuccess(){
        // Any count other than two, including a repeated reply that pushes it past two, reruns the
        // whole query on the pool.
        if(hadReceiveMsg != 2){
            Log.i(TAG, "checkQueryIfSuccess: need !");
            cachedThreadPool.execute(queryState);
        }
    }
}

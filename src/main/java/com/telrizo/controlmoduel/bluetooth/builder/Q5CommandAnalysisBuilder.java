/*
 * Turns a raw Q5 reply into a message for the controller. The action and bytes become a hex
 * string: its first two characters mark a query reply ("81") or a setting acknowledgement ("80"),
 * and the next two name the command. Every result goes out as message 65537, with arg1 0 for a
 * query and 1 for a setting. arg2 is the number Q5SendCommandBuilder uses for that query action:
 * charge interface 0, battery 1, wave filter 2, balance 3, auto shutdown 4, lamp 5. Replies with
 * any other flag or command code produce no message.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

public class Q5CommandAnalysisBuilder extends CommandAnalysisBuilder {
    private static final String TAG = "Q5CommandAnalysisBuilde";

    private CommMSGController msgController;

    public Q5CommandAnalysisBuilder(CommMSGController msgController) {
        this.msgController = msgController;
    }

    @Override
    public void analysisCommand(int action, byte[] data) {
        // The string comes from the inherited bytesToHexString; the "0B" label below only matches
        // if the hex digits come out in upper case.
        analysisCommand(bytesToHexString(action,data));
    }
    private void analysisCommand(String command) {

        Log.i(TAG, "analysisCommand command = " + command);
        // Null and empty strings are ignored, but any non-empty string shorter than the offsets
        // read below throws StringIndexOutOfBoundsException, which is not caught here.
        if (command != null && command.length() > 0) {
            String flag = command.substring(0, 2);
            Log.i(TAG, "analysisCommand: flag = " + flag + " : Q5Command.QUERY_COMMAND = 81: Q5Command.SETTING_COMMAND = 80");
            if (flag.equals("81")) {
                String rcCommand = command.substring(2, 4);
                Log.i(TAG, "analysisCommand rcCommand = " + rcCommand);
                switch (rcCommand) {
                    case "06":
                        String usbData = command.substring(4, 6);
                        Log.i(TAG, "analysisCommand usbData = " + usbData);
                        sendResultMessage(65537, 0, 0, usbData);
                        break;
                    case "0B":
                        String batteryLeveData = command.substring(4, 6);
                        Log.i(TAG, "analysisCommand batteryLeveData = " + batteryLeveData);
                        sendResultMessage(65537,0,1,batteryLeveData);
                        break;
                    case "03":
                        String waveFilterData = command.substring(4, 6);
                        Log.i(TAG, "analysisCommand waveFilterData = " + waveFilterData);
                        sendResultMessage(65537,0,2,waveFilterData);
                        break;
                    case "04":
                        // Balance is the only value taken as two bytes (four hex characters). For
                        // "8104010A" this gives "010A", sent with arg2 3.
                        String channelBalanceData = command.substring(4, 8);
                        Log.i(TAG, "analysisCommand channelBalanceData = " + channelBalanceData);
                        sendResultMessage(65537,0,3,channelBalanceData);
                        break;
                    case "08":
                        String autoShutDownData = command.substring(4, 6);
                        Log.i(TAG, "analysisCommand autoShutDownData = " + autoShutDownData);
                        sendResultMessage(65537,0,4,autoShutDownData);
                        break;
                    case "07":
                        String rgbLampData = command.substring(4, 6);
                        Log.i(TAG, "analysisCommand rgbLampData = " + rgbLampData);
                        sendResultMessage(65537,0,5,rgbLampData);
                        break;
                    // Code 13 carries no value, so the message goes out with arg2 6 and null data.
                    case "13":
                        Log.i(TAG, "analysisCommand RECEIVE_ERROR_COMMAND ");
                        sendResultMessage(65537, 0, 6, null);
                        break;
                }
            } else if (flag.equals("80")) {
                Log.e(TAG, "analysisReceiveComman: SETTING_COMMAND flag = " + flag);
                // For acknowledgements only the command code is forwarded. The result byte at
                // characters 4 to 6 is logged but not passed on, though the string must still be
                // that long. There is no case here for battery ("0B").
                String rcSetCommand = command.substring(2, 4).trim().toString();
                Log.i(TAG, "analysisReceiveComman: rcSetCommand = " + rcSetCommand + " : result = " + command.substring(4, 6));
                switch (rcSetCommand) {
                    case "06":
                        sendResultMessage(65537, 1, 0, null);
                        break;
                    case "03":
                        sendResultMessage(65537, 1, 2, null);
                        break;
                    case "04":
                        sendResultMessage(65537, 1, 3, null);
                        break;
                    case "08":
                        sendResultMessage(65537, 1, 4, null);
                        break;
                    case "07":
                        sendResultMessage(65537,1,5,null);
                        break;
                    case "13":
                        sendResultMessage(65537,1,6,null);
                        break;
                }
            }
        }
    }

    /**
     * Drops the message without error when no controller was given.
     */
    private void sendResultMessage(int msgWhat,int arg1,int arg2,String data){
        if(msgController != null){
            msgController.sendInBoxMessage(msgWhat, arg1, arg2, data);
        }
    }
}

/*
 * Builds outgoing command frames for one device model on top of the BTR3 builder: a fixed list of
 * settings ids is framed here, and every other id goes to the base class. Each handled id needs
 * exactly one payload element, a byte[], which is passed with the id to BTR3Utils.buildBytes. A
 * missing or extra element gives an empty array, so nothing is framed. Any exception, such as a
 * payload element that is not a byte[], is printed, and the call then falls back to the base
 * builder.
 */
package com.telrizo.controlmoduel.bluetooth.builder;

import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.utils.BTR3Utils;

public class Q5sCommandBuilder extends BTR3CommandBuilder {
    private static final String TAG = Q5sCommandBuilder.class.getSimpleName();

    public Q5sCommandBuilder(CommMSGController msgController) {
        super(msgController);
    }

    @Override
    public <T> byte[] buildSendCommand(int command, T... payLoad) {
        try {
            // Logs the id in hex, so 1026 shows as 402.
            Log.i(TAG, "buildSendCommand >> type : " + String.format("%x", command));
            switch (command) {
                //***************设置项指令*****************
                case 1026:
                    if (payLoad == null || payLoad.length != 1) {
                        // Returning the empty array here also keeps the base builder from framing
                        // this id.
                        return new byte[0];
                    }
                    Log.i(TAG, "buildSendCommand: do shut down !!");
                    // A first element that is not a byte[] throws ClassCastException, which the
                    // catch below turns into a base-class call.
                    return BTR3Utils.buildBytes(command, (byte[]) payLoad[0]);
                case 1028:
                    if (payLoad == null || payLoad.length != 1) {
                        return new byte[0];
                    }
                    return BTR3Utils.buildBytes(command, (byte[]) payLoad[0]);
                case 1042:
                    if (payLoad == null || payLoad.length != 1) {
                        return new byte[0];
                    }
                    return BTR3Utils.buildBytes(command, (byte[]) payLoad[0]);
                // Both ids share the same one-payload framing.
                case 1066:
                case 1084:
                    if (payLoad == null || payLoad.length != 1) {
                        return new byte[0];
                    }
                    return BTR3Utils.buildBytes(command, (byte[]) payLoad[0]);
                case 1035:
                    if (payLoad == null || payLoad.length != 1) {
                        return new byte[0];
                    }
                    return BTR3Utils.buildBytes(command, (byte[]) payLoad[0]);
                case 1036:
                    if (payLoad == null || payLoad.length != 1) {
                        return new byte[0];
                    }
                    return BTR3Utils.buildBytes(command, (byte[]) payLoad[0]);
                case 1037:
                    if (payLoad == null || payLoad.length != 1) {
                        return new byte[0];
                    }
                    return BTR3Utils.buildBytes(command, (byte[]) payLoad[0]);
                case 1052:
                    if (payLoad == null || payLoad.length != 1) {
                        return new byte[0];
                    }
                    return BTR3Utils.buildBytes(command, (byte[]) payLoad[0]);
                case 1053:
                    // an invalid payload here is left to the base builder
                    if (payLoad != null && payLoad.length == 1) {
                        return BTR3Utils.buildBytes(command, (byte[]) payLoad[0]);
                    }
                    // Leaving the switch sends 1053 on to the base builder at the end of the
                    // method.
                    break;
                case 1054:
                    if (payLoad == null || payLoad.length != 1) {
                        return new byte[0];
                    }
                    return BTR3Utils.buildBytes(command, (byte[]) payLoad[0]);
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for ids not in the switch, for 1053 with a bad payload, and after any caught
        // exception.
        return super.buildSendCommand(command, payLoad);
    }
}

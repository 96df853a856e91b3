/*
 * Decodes device identity and state notifications and writes a few state settings. onValueChanged
 * converts the bytes to a BleCommandValue and, by command type, decodes an ASCII string, a
 * colon-separated address, two battery bytes or a single hex value before calling the listener.
 * The device name arrives split over several 0x22 notifications, so namePacketLength and
 * stringBuilder carry the partial name between calls. queryCommand runs queryState on a pool
 * thread, which brackets its 0xA0 requests with onStartQuery and onEndQuery.
 */
package com.telrizo.controlmoduel.model.utwsControl.model;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.model.utwsControl.bean.BleCommandValue;
import com.telrizo.controlmoduel.model.utwsControl.listener.UtwsStateListener;

import java.nio.charset.StandardCharsets;

public class UtwsStateModel extends UtwsBaseModel<UtwsStateListener> {
    private static final String TAG = "UtwsStateModel";
    private static final boolean DEBUG = false;
    private static final int[] queryArray = new int[]{
    };
    /**
     * Total name length taken from package 0; the name is complete when stringBuilder reaches it.
     */
    private int namePacketLength;
    private StringBuilder stringBuilder = new StringBuilder();

    public UtwsStateModel(UtwsStateListener mListener) {
        super(mListener);
    }

    @Override
    public void onValueChanged(byte[] value) {
        if (mListener == null) {
            return;
        }
        String hexValue = HexUtils.bytesToHexString(value);
        BleCommandValue bleCommandValue = new BleCommandValue(hexValue);
        String commandValue;
        String realValue;
        int currentPackage;
        switch (bleCommandValue.getCommandType()) {
            //  version
            case 0x01:
                byte[] versionArray = HexUtils.hexStringToBytes(bleCommandValue.getCommandValue());
                String version = new String(versionArray, StandardCharsets.US_ASCII);
                version = version.replaceAll("", "");
                mListener.onUpdateVersion(version);
                break;

            case 0x02:
                //  address
                commandValue = bleCommandValue.getCommandValue();
                String address = buildMacAddress(commandValue);
                mListener.onUpdateMacAddress(address);
                break;

            case 0x03:
                //  battery power
                commandValue = bleCommandValue.getCommandValue();
                // The first byte is the left side and the second the right: "5A3C" gives 90 and
                // 60.
                int leftPower = Integer.valueOf(commandValue.substring(0, 2), 16);
                int rightPower = Integer.valueOf(commandValue.substring(2, 4), 16);
                mListener.onUpdatePower(leftPower, rightPower);
                break;

            case 0x22:
                //  device name, sent in sub packages: total length + package index + name bytes
                realValue = bleCommandValue.getCommandValue();
                // The payload hex is a length byte, an index byte, then the name bytes, so
                // characters 0-1 are the length, 2-3 the index, and the name starts at 4.
                currentPackage = Integer.valueOf(realValue.substring(2, 4), 16);
                // Package 0 resets the partial name and length, so the code relies on package 0
                // arriving before the others.
                if (currentPackage == 0) {
                    stringBuilder.setLength(0);
                    namePacketLength = Integer.valueOf(realValue.substring(0, 2), 16);
                }
                byte[] tempArray = HexUtils.hexStringToBytes(bleCommandValue.getCommandValue().substring(4));
                String subPackageName = new String(tempArray, StandardCharsets.US_ASCII);

                if (stringBuilder.length() < namePacketLength) {
                    stringBuilder.append(subPackageName);
                }
                // Example: a 20-character name gets 14 characters from package 0 and 6 from
                // package 1, and the callback fires once, at 20.
                if (stringBuilder.length() == namePacketLength) {
                    mListener.onUpdateDeviceName(stringBuilder.toString());
                }
                break;

            case 0x25:
                //  func btn
                String commandValue1 = bleCommandValue.getCommandValue().substring(0, 2);
                mListener.onButtonScheme(Integer.valueOf(commandValue1, 16));
                break;

            case 0x2b:
                //  environment
                int enableValue = Integer.valueOf(bleCommandValue.getCommandValue(), 16);
                // Only 1 counts as enabled.
                mListener.onEnvironmentEnable(enableValue == 1 ? true : false);
                break;

            case 0x2a:
                //  AutoClose
                int minValue = Integer.valueOf(bleCommandValue.getCommandValue(), 16);
                mListener.onAutoShutdown(minValue);
                break;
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
                if (checkListener()) {
                    mListener.onStartQuery();
                }
                // The first request waits 400 ms, then each later one waits 100 ms; an interrupt
                // skips the rest and onEndQuery.
                Thread.sleep(400);
                for (int commandType : queryArray) {
                    Thread.sleep(100);
                    sendCommand(0xA0, commandType);
                }
                if (checkListener()) {
                    mListener.onEndQuery();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Setters write with function type 0xA1 and the command type whose notification reports the
     * same setting; booleans go as 1 or 0.
     */
    public void setEnvironmentEnable(boolean value) {
        sendCommand(0xA1, 0x2b, (byte) (value ? 1 : 0));
    }

    public void setFunctionKey(int value) {
        sendCommand(0xA1, 0x25, (byte) value);
    }

    public void setAutoCloseValue(int value) {
        sendCommand(0xA1, 0x2a, (byte) value);
    }

    //  inserts ":" after every two hex digits
    private String buildMacAddress(String commandValue) {
        final int separatorCount = 5;
        StringBuilder tempStringBuilder = new StringBuilder(commandValue);
        int index = 0;
        while (index < separatorCount) {
            // Separators go at offsets 2, 5, 8, 11 and 14, each shifted by those already inserted,
            // so "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF"; five separators fit a six-byte
            // address.
            tempStringBuilder.insert((index + 1) * 2 + index, ":");
            index++;
        }

        return tempStringBuilder.toString();
    }
}

package com.telrizo.controlmoduel.model.utwsControl.bean;

public class BleCommandValue {
    private static final boolean DEBUG = false;

    private int commandType = -1;
    private String commandValue;

    /**
     * Parses a lowercase hex frame. Anything null, shorter than 8 chars, not starting with "a5" or
     * shorter than its declared length leaves commandType at -1 and commandValue null.
     */
    public BleCommandValue(String str){
        if(str == null || str.length() < 8){
            return;
        }
        String head = str.substring(0,2);
        if(!head.startsWith("a5")){
            return;
        }
        int valueLen = Integer.valueOf(str.substring(6,8),16);
        if(str.length() < 8 + valueLen * 2){
            return;
        }
        // The second byte is stored as commandType. Hex chars 4-6 (the third byte) are skipped.
        commandType = Integer.valueOf(str.substring(2,4),16);
        // The length counts bytes, two hex chars each. For example, "a5a1230102" gives commandType
        // 161, length 1 and value "02".
        commandValue = str.substring(8, 8 + valueLen * 2);
    }

    public int getCommandType() {
        return commandType;
    }

    public String getCommandValue() {
        return commandValue;
    }

    @Override
    public String toString() {
        return "BleCommandValue{" +
                "commandType=" + commandType +
                ", commandValue='" + commandValue + '\'' +
                '}';
    }
}

/*
 * Fixed command prefixes for the KA3 control reports: each array starts with the same two header
 * bytes and then a command byte. Ka3CommandFactory copies a prefix into a zeroed seven-byte report
 * and puts values right after it.
 */
package com.telrizo.controlmoduel.model.ka3.bean;

public class Ka3Command {
    /**
     * Unlike the others this prefix has four bytes, so setFilter writes its value at index 4
     * rather than 3.
     */
    public static final byte[] KA3_SET_FILTER = new byte[]{(byte) 0xC7, (byte) 0xA5, (byte) 0x01, (byte) 0x07};
    public static final byte[] KA3_SET_LEVEL = new byte[]{(byte) 0xC7, (byte) 0xA5, (byte) 0x02};
    public static final byte[] KA3_SET_MAX_VOL = new byte[]{(byte) 0xC7, (byte) 0xA5, (byte) 0x03};
    public static final byte[] KA3_SET_VOL = new byte[]{(byte) 0xC7, (byte) 0xA5, (byte) 0x04};
    public static final byte[] KA3_SET_BALANCE = new byte[]{(byte) 0xC7, (byte) 0xA5, (byte) 0x05};
    public static final byte[] KA3_SET_RES = new byte[]{(byte) 0xC7, (byte) 0xA5, (byte) 0x06};
    public static final byte[] KA3_SET_INDICATOR = new byte[]{(byte) 0xC7, (byte) 0xA5, (byte) 0x07};
    public static final byte[] KA3_SET_DEPOP = new byte[]{(byte) 0xC7, (byte) 0xA5, (byte) 0x08};
    public static final byte[] KA3_SET_POWER_SAVE = new byte[]{(byte) 0xC7, (byte) 0xA5, (byte) 0x09};

    /**
     * Read commands: the factory writes one of these as a set report, waits, then reads a report
     * back.
     */
    public static final byte[] KA3_GET_VERSION = new byte[]{(byte) 0xC7, (byte) 0xA5, (byte) 0xA0};
    public static final byte[] KA3_GET_SAMPLE = new byte[]{(byte) 0xC7, (byte) 0xA5, (byte) 0xA1};//GET
    public static final byte[] KA3_GET_DAC = new byte[]{(byte) 0xC7, (byte) 0xA5, (byte) 0xA2};//GET
    public static final byte[] KA3_GET_OTHER = new byte[]{(byte) 0xC7, (byte) 0xA5, (byte) 0xA3};//GET
}

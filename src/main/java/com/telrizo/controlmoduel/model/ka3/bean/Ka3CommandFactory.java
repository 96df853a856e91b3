/*
 * Builds seven-byte reports from the Ka3Command prefixes and sends them over USB control
 * transfers. Each setter copies a prefix into a zeroed array, puts one or two value bytes right
 * after it and hands it to setFeatureReport. Each getter sends its prefix the same way, sleeps 100
 * ms, then reads a report with getFeatureReport and returns it, or null when the connection is
 * null or the read returns -1. Callers pass an open connection and the wValue index; wIndex is
 * always INDEX.
 */
package com.telrizo.controlmoduel.model.ka3.bean;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;

import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import java.util.Arrays;

public class Ka3CommandFactory {
    /**
     * Passed as the wIndex field of every control transfer.
     */
    public static final int INDEX = 2464;
    public static final String TAG = "Ka3CommandFactory";
    /**
     * Timeout in milliseconds for each controlTransfer call.
     */
    public static final int TIME_OUT = 1000;
    public static final int REQUEST_TYPE_SET = 0x43;
    public static final int REQUEST_SET = 0xa0;
    public static final int REQUEST_GET = 0xa1;
    public static final int REQUEST_TYPE_GET = 0xc3;
    /**
     * Every transfer moves exactly seven bytes, the size of every report buffer built here.
     */
    public static final int LENGTH = 7;

    public static void setVol(UsbDeviceConnection Conn, int index, int val) {
        byte[] reportDat = new byte[7];
        System.arraycopy(Ka3Command.KA3_SET_VOL, 0, reportDat, 0, Ka3Command.KA3_SET_VOL.length);
        // Index 3 is the byte right after the three-byte prefix; val keeps only its low eight
        // bits, so 300 is sent as 44 (0x2C).
        reportDat[3] = (byte) val;
        setFeatureReport(reportDat, Conn, index);

    }

    public static void setGainMode(UsbDeviceConnection Conn, int index, int val) {
        byte[] reportDat = new byte[7];
        System.arraycopy(Ka3Command.KA3_SET_LEVEL, 0, reportDat, 0, Ka3Command.KA3_SET_LEVEL.length);
        reportDat[Ka3Command.KA3_SET_LEVEL.length] = (byte) val;
        setFeatureReport(reportDat, Conn, index);

    }


    public static void setFilter(UsbDeviceConnection Conn, int index, int val) {
        byte[] reportDat = new byte[7];
        System.arraycopy(Ka3Command.KA3_SET_FILTER, 0, reportDat, 0, Ka3Command.KA3_SET_FILTER.length);
        // With the four-byte filter prefix the value lands at index 4; val 2 gives C7 A5 01 07 02
        // 00 00.
        reportDat[Ka3Command.KA3_SET_FILTER.length] = (byte) val;
        setFeatureReport(reportDat, Conn, index);
    }

    public static void setMaxVol(UsbDeviceConnection Conn, int index, int val) {
        byte[] reportDat = new byte[7];
        System.arraycopy(Ka3Command.KA3_SET_MAX_VOL, 0, reportDat, 0, Ka3Command.KA3_SET_MAX_VOL.length);
        reportDat[3] = (byte) val;
        setFeatureReport(reportDat, Conn, index);

    }

    public static void setBalance(UsbDeviceConnection Conn, int index, int left, int right) {
        byte[] reportDat = new byte[7];
        System.arraycopy(Ka3Command.KA3_SET_BALANCE, 0, reportDat, 0, Ka3Command.KA3_SET_BALANCE.length);
        // Left and right go in indexes 3 and 4, leaving the last two bytes zero.
        reportDat[Ka3Command.KA3_SET_BALANCE.length] = (byte) left;
        reportDat[Ka3Command.KA3_SET_BALANCE.length + 1] = (byte) right;
        setFeatureReport(reportDat, Conn, index);

    }

    public static void setRes(UsbDeviceConnection Conn, int index, int val) {
        byte[] reportDat = new byte[7];
        System.arraycopy(Ka3Command.KA3_SET_RES, 0, reportDat, 0, Ka3Command.KA3_SET_RES.length);
        reportDat[Ka3Command.KA3_SET_RES.length] = (byte) val;
        setFeatureReport(reportDat, Conn, index);
    }

    public static void setIndicator(UsbDeviceConnection Conn, int index, int val) {
        byte[] reportDat = new byte[7];
        // The length taken from KA3_SET_VOL is 3, the same as the indicator prefix, so the full
        // prefix is copied and the value goes at index 3.
        System.arraycopy(Ka3Command.KA3_SET_INDICATOR, 0, reportDat, 0, Ka3Command.KA3_SET_VOL.length);
        reportDat[Ka3Command.KA3_SET_VOL.length] = (byte) val;
        setFeatureReport(reportDat, Conn, index);
    }

    /**
     * Boolean form sends 1 for checked and 0 otherwise at index 3, as do setOptimization and
     * setDepop with their own prefixes.
     */
    public static void setIndicator(UsbDeviceConnection Conn, int index, boolean checked) {
        byte[] reportDat = new byte[7];
        System.arraycopy(Ka3Command.KA3_SET_INDICATOR, 0, reportDat, 0, Ka3Command.KA3_SET_VOL.length);
        reportDat[Ka3Command.KA3_SET_VOL.length] = checked ? (byte) 0x01 : 0x00;
        setFeatureReport(reportDat, Conn, index);
    }

    public static void setOptimization(UsbDeviceConnection Conn, int index, boolean checked) {
        byte[] reportDat = new byte[7];
        System.arraycopy(Ka3Command.KA3_SET_POWER_SAVE, 0, reportDat, 0, Ka3Command.KA3_SET_VOL.length);
        reportDat[Ka3Command.KA3_SET_VOL.length] = checked ? (byte) 0x01 : 0x00;
        setFeatureReport(reportDat, Conn, index);
    }

    public static void setDepop(UsbDeviceConnection Conn, int index, boolean checked) {
        byte[] reportDat = new byte[7];
        System.arraycopy(Ka3Command.KA3_SET_DEPOP, 0, reportDat, 0, Ka3Command.KA3_SET_VOL.length);
        reportDat[Ka3Command.KA3_SET_VOL.length] = checked ? (byte) 0x01 : 0x00;
        setFeatureReport(reportDat, Conn, index);
    }


    public static byte[] getDacValue(UsbDeviceConnection Conn, int index) {
        byte[] reportDat = new byte[7];
        System.arraycopy(Ka3Command.KA3_GET_DAC, 0, reportDat, 0, Ka3Command.KA3_GET_DAC.length);
        // The read request is first written as a set report, and the reply is read only after a
        // 100 ms pause.
        setFeatureReport(reportDat, Conn, index);
        sleepThread(100);
        // Passes the same request buffer, so the result is a fresh copy filled by the device, or
        // null.
        byte[] getReportDat = getFeatureReport(reportDat, Conn, index);
        return getReportDat;
    }

    public static byte[] getSampleRate(UsbDeviceConnection Conn, int index) {
        byte[] reportDat = new byte[7];
        // Copies three bytes, the full length of the sample prefix.
        System.arraycopy(Ka3Command.KA3_GET_SAMPLE, 0, reportDat, 0, 3);
        setFeatureReport(reportDat, Conn, index);
        sleepThread(100);
        byte[] getReportDat = getFeatureReport(reportDat, Conn, index);
        return getReportDat;
    }

    public static byte[] getOtherSettingValue(UsbDeviceConnection Conn, int index) {
        byte[] reportDat = new byte[7];
        System.arraycopy(Ka3Command.KA3_GET_OTHER, 0, reportDat, 0, Ka3Command.KA3_GET_OTHER.length);
        setFeatureReport(reportDat, Conn, index);
        sleepThread(100);
        byte[] getReportDat = getFeatureReport(reportDat, Conn, index);
        return getReportDat;
    }

    public static byte[] getVersion(UsbDeviceConnection Conn, int index) {
        byte[] reportDat = new byte[7];
        System.arraycopy(Ka3Command.KA3_GET_VERSION, 0, reportDat, 0, 3);
        setFeatureReport(reportDat, Conn, index);
        sleepThread(100);
        byte[] getReportDat = getFeatureReport(reportDat, Conn, index);
        return getReportDat;
    }

    public static void setFeatureReport(byte[] reportDat, UsbDeviceConnection Conn, int index) {
        if (Conn == null) return;
        // The transfer works on a copy, so the caller's array stays as built.
        byte[] reportDatCopy = Arrays.copyOf(reportDat, reportDat.length);
        // The status is only logged; a failed write does not reach the caller.
        int retval = Conn.controlTransfer(REQUEST_TYPE_SET, REQUEST_SET, index, INDEX, reportDatCopy, LENGTH, TIME_OUT);
        Log.i(TAG, "setFeatureReport status : " + retval + " reportDat : " + HexUtils.bytesToHexString(reportDatCopy));
    }

    public static byte[] getFeatureReport(byte[] reportDat, UsbDeviceConnection Conn, int index) {
        if (Conn == null) return null;
        // Here the copy is the buffer that receives the device's reply.
        byte[] reportDatCopy = Arrays.copyOf(reportDat, reportDat.length);
        int retval = Conn.controlTransfer(REQUEST_TYPE_GET, REQUEST_GET, index, INDEX, reportDatCopy, LENGTH, TIME_OUT);
        Log.i(TAG, "getFeatureReport status : " + retval + " reportDat : " + HexUtils.bytesToHexString(reportDatCopy));
        // controlTransfer returns -1 on failure; any other count, even below seven, returns the
        // whole copy, with unread bytes still holding the request values.
        if (retval == -1) return null;
        return reportDatCopy;
    }

    public static void sleepThread(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            // An interrupt is logged and swallowed, so the caller goes on after a shortened wait,
            // and the thread's interrupt flag stays cleared.
            e.printStackTrace();
        }
    }

    public static char[] toCharArray(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Masks with 0xFF so each byte maps to 0..255; without it 0xC7 would become char
            // 0xFFC7.
            chars[i] = (char) (bytes[i] & 0xFF);
        }
        return chars;
    }
}

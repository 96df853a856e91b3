package com.telrizo.controlmoduel.model.utwsControl;

/**
 * Hex text for byte arrays: two lower-case digits a byte, no separators ("04a5b1"); parsing takes
 * either case.
 */
public class HexUtils {
    /** Null for a null or empty array. */
    public static String bytesToHexString(byte[] src) {
        if (src == null || src.length <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : src) {
            String hv = Integer.toHexString(b & 0xFF);
            if (hv.length() < 2) {
                builder.append(0);
            }
            builder.append(hv);
        }
        return builder.toString();
    }

    public static String toHex(byte[] src) {
        return bytesToHexString(src);
    }

    public static String toHexString(byte[] src) {
        return bytesToHexString(src);
    }

    /** Null for a null or empty string; an odd last digit is dropped. */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            d[i] = (byte) (Character.digit(hexString.charAt(i * 2), 16) << 4 | Character.digit(hexString.charAt(i * 2 + 1), 16));
        }
        return d;
    }
}

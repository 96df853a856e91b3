/*
 * Helpers for the device protocol. Tables map codec slots to names and images, and conversions
 * move between hex strings, bytes and binary text. buildBytes frames a command and its payload
 * behind a fixed header, using copyIntIntoByteArray to write the two-byte fields. The small index
 * helpers translate between list positions in the UI and the values the device reports.
 */
package com.telrizo.controlmoduel.utils;

import android.util.Log;

import com.telrizo.controlmoduel.R;

public class BTR3Utils {
    private static final String TAG = "BTR3Utils";
    /**
     * Indexed in step with decodTypeNames; entries 2 and 3 use the same image.
     */
    public static int decodImgs[] = {R.drawable.img_btr3_sbc,
            R.drawable.img_btr3_aac,
            R.drawable.img_btr3_aptx_ll,
            R.drawable.img_btr3_aptx_ll,
            R.drawable.img_btr3_aptxhd,
            R.drawable.img_btr3_lhdc,
            R.drawable.img_btr3_ldac,
    };

    public static String decodTypeNames[] = new String[]{
            "SBC",
            "AAC",
            "APTX",
            "APTX-LL",
            "APTX-HD",
            "HWA",
            "LDAC"
    };

    /**
     * Holds 0 through 12, each at the index equal to its value, so getChannel returns the value
     * itself whenever it finds it.
     */
    public static byte leftChannels[] = {
            (byte) 0x00,
            (byte) 0x01,
            (byte) 0x02,
            (byte) 0x03,
            (byte) 0x04,
            (byte) 0x05,
            (byte) 0x06,
            (byte) 0x07,
            (byte) 0x08,
            (byte) 0x09,
            (byte) 0x0A,
            (byte) 0x0B,
            (byte) 0x0C

    };



    /**
     * 通用集合，查找并返回索引，未找到时返回0
     */
    public static int ToPosition(String names[],String type){
        // Because pos starts at 0, a missing type and a match at index 0 give the same result; a
        // null entry in names throws NullPointerException.
        int pos = 0;
        for (int i = 0; i < names.length; i++) {
            if(names[i].equals(type)){
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Letters A to D become 10 to 13, and any other text must be a decimal number ("7" gives 7).
     * Lowercase letters or other text throw NumberFormatException, and a null name throws
     * NullPointerException in the switch.
     */
    public static int changeToInt(String name){
        switch (name) {
            case "A":
                return 10;
            case "B":
                return 11;
            case "C":
                return 12;
            case "D":
                return 13;

        }
        return Integer.valueOf(name);
    }

    /**
     * Finds value's index (0 when absent) and negates it when sign is 1; for example, value 3 with
     * sign 1 gives -3. Integer.valueOf compares each byte as a signed value.
     */
    public static int getChannel(byte channels[] ,int sign ,int value){
        int index = 0;
        for (int i = 0; i < channels.length; i++) {
            if (Integer.valueOf(channels[i]) == value)
            {
                index = i;
                break;
            }
        }
        if (sign == 1)
        {
            index = -index;
        }
        return index;
    }


    /**
     * Only uppercase digits are listed, and HexStringToBinary takes each digit's value from its
     * position in this string.
     */
    private static final String hexStr = "0123456789ABCDEF";
    /**
     * binaryArray[n] is the four-character binary text of n, for n from 0 to 15.
     */
    private static String[] binaryArray = {"0000","0001","0010","0011",
            "0100","0101","0110","0111",
            "1000","1001","1010","1011",
            "1100","1101","1110","1111"};

    /**
     * Writes the low a_length bytes (0 to 4) of a_integer into a_bytes starting at a_start_index,
     * and throws if they would run past the end. Despite its name, a_big_endian true puts the
     * lowest byte first, while false puts the highest byte first. For example, 0x000A with length
     * 2 and false writes 00 then 0A.
     */
    public static void copyIntIntoByteArray(int a_integer, byte[] a_bytes,
                                            int a_start_index, int a_length, boolean a_big_endian)
    {
        if( a_length < 0 | a_length > 4 )
        {
            throw new IndexOutOfBoundsException( "Length must be between 0 and 8");
        }
        else if( a_bytes.length < a_start_index + a_length )
        {
            throw new IndexOutOfBoundsException( "The targeted location must be contained in the target array.");
        }
        else if( a_big_endian )
        {
            // base walks forward while shift grows from 0, so the lowest byte lands at
            // a_start_index.
            for(int i = a_length - 1, shift = 0, base = 0; i >=0; i--, base++, shift += 8)
            {
                a_bytes[base + a_start_index]=(byte)((a_integer & (0xFF << shift))>> shift);
            }
        }
        else
        {
            // shift starts at the top byte, (a_length - 1) * 8, and drops by 8 each step, so the
            // highest byte lands first.
            for( int i = 0, shift = (a_length - 1) * 8; i < a_length; i++, shift -= 8)
            {
                a_bytes[i + a_start_index]=(byte)((a_integer & (0xFF << shift)) >> shift);
            }
        }
    }

    /**
     * Turns each pair of hex digits into one byte, so "0A1F" gives {0x0A, 0x1F}; with an odd
     * length, the integer division drops the trailing digit.
     */
    public static byte[] HexStringToBinary(String hex) {
        int len = hex.length() / 2; // Two hex digits encode one byte.
        byte[] binary = new byte[len];

        for(int i = 0; i < len; i++) {
            char ch;
            char cl;
            // Get the first character for the current byte.
            ch = hex.charAt(2 * i);
            // Get the second character for the current byte.
            cl = hex.charAt(2 * i + 1);
            byte nibbleHigh = (byte) (hexStr.indexOf(ch)<<4);
            // A digit missing from hexStr gives indexOf -1; in this low position that turns the
            // whole byte into 0xFF.
            byte nibbleLow = (byte) (hexStr.indexOf(cl));
            binary[i] = (byte) (nibbleHigh | nibbleLow);
        }
        return binary;
    }
    /**
     * Writes each byte as eight 0/1 characters, high nibble first, so {0x5A} gives "01011010".
     * Masking before the shift keeps the index within 0..15 even for negative bytes.
     */
    public static String bytes2BinaryStr(byte[] bArray) {
        String outStr = "";
        int pos = 0;
        for (byte b : bArray) {
            //高四位
            pos = (b & 0xF0) >> 4;
            outStr += binaryArray[pos];
            //低四位
            pos = b & 0x0F;
            outStr += binaryArray[pos];
        }
        return outStr;
    }

    /**
     * Returns null, not an empty string, for a null or empty array. Otherwise each byte becomes
     * two lowercase digits, so {0x0A, (byte)0xFF} gives "0aff".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Without & 0xFF a negative byte would widen to ffffffxx.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Multiplies a by 60, truncates, and writes the result in lowercase hex, so 2.5 gives 150,
     * which is "96". Text longer than four digits loses its first four characters, so a negative
     * result such as -1 becomes "ffff".
     */
    public static String toHexString(float a){
        Log.i(TAG, "toHexString: progress = " + a);
        int aa = (int)(a*60);
        String hexS = Integer.toHexString(aa);
        Log.e(TAG, "toHexString: hexS = " + hexS);
        if ( hexS.length() >4){
            hexS = hexS.substring(4);
        }
        return hexS;
    }

    /**
     * Packs up to four hex digits into two bytes, high byte first. One or two digits fill only the
     * low byte, three split as 1 + 2 ("1f4" gives {0x01, 0xF4}), and four split as 2 + 2. An empty
     * string throws NumberFormatException.
     */
    public static byte [] toBytes(String str){

        byte [] gegegr = new byte[2];
        if (str.length() < 3) {
            gegegr[0] = (byte) 0;
            gegegr[1] = (byte) (Integer.parseInt(str, 16));
        }
        else if (str.length() == 3){//两个字节
            String h = "0";
            String str1 = str.substring(0,1);
            h = h + str1;
            String str2 = str.substring(1);
            gegegr[0] = (byte)(Integer.parseInt(h, 16));
            gegegr[1] = (byte)(Integer.parseInt(str2, 16));
        }
        else{
            String str1 = str.substring(0,2);
            String str2 = str.substring(2);
            gegegr[0] = (byte)(Integer.parseInt(str1, 16));
            gegegr[1] = (byte)(Integer.parseInt(str2, 16));
        }
        return gegegr;
    }

    /**
     * Pairs with EQgetPosition: any value from 2 up maps to one less and back again (3 gives 2,
     * then 3). Both 0 and 1 map to 0, and 0 maps back to 0.
     */
    public static int EQToPosition(int position) {
        if (position == 0) {
            return 0;
        } else {
            return position - 1;
        }
    }

    public static int EQgetPosition(int position) {
        if (position == 0) {
            return 0;
        } else {
            return position + 1;
        }
    }

    /**
     * Builds the frame FF 01 00, then the payload length, then 0x000A and the command as two bytes
     * each (high first), then the payload. Only the low 16 bits of command are sent. For example,
     * command 0x0418 with an empty payload gives FF 01 00 00 00 0A 04 18. Payloads longer than 254
     * bytes throw.
     */
    public static byte[] buildBytes(int command,byte bytes[]) throws Exception
    {
        if (bytes.length > 254)
        {
            throw new Exception(" is too long");
        }
        int start_index = 0;
        int length = (4 * 2) + bytes.length;
        //创建数组
        byte[] result = new byte[start_index + length];
        int current_index = start_index;

        result[current_index++] = (byte)0xFF;
        result[current_index++] = (byte) 0x01;
        result[current_index++] = (byte) 0x00;
        result[current_index++] = (byte) bytes.length;
        copyIntIntoByteArray(0x000A,result,current_index,2,false);
        current_index += 2;
        copyIntIntoByteArray(command,result,current_index,2,false);
        current_index += 2;
        System.arraycopy(bytes, 0, result, current_index, bytes.length);

        return result;
    }

    /**
     * Every branch returns the same value as the final cast, so the result is always name as a
     * signed int; (byte)0xF0 gives -16.
     */
    public static int changeToInt(byte name) {
        switch (name) {
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
        }
        return (int) name;
    }


    // 将设备上报的解码类型映射为 decodTypeNames / decodImgs 的索引
    public static int getDecodIndex(int decodType) {
        // Reported codes 1, 3, 5, 6, 7, 8 and 9 map to indexes 0 through 6. Any other code,
        // including 2 and 4, falls back to 0.
        switch (decodType) {
            case 1:
                return 0;
            case 0x03:
                return 1;
            case 5:
                return 2;
            case 6:
                return 3;
            case 7:
                return 4;
            case 8:
                return 5;
            case 9:
                return 6;
        }
        return 0;
    }
}

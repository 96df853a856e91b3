/*
 * Identifies which model a BluetoothDevice is, either by its exact advertised name or by where a
 * number taken from its MAC address falls among inclusive ranges, and maps those checks onto
 * integer type codes. getDeviceType tries the per-model predicates in a fixed order and returns
 * the first code that matches. If none matches, it falls back to a code saved in preferences under
 * the device address. getDeviceName, isBleDevice and isEdrDevice then interpret those codes. Each
 * range predicate parses the address on its own, so calls share no state.
 * isBluetoothDeviceConnected separately asks the platform, through reflection, whether an address
 * is currently connected.
 */
package com.telrizo.controlmoduel.bluetooth.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.telrizo.controlmoduel.helper.SharePreferenceHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

/**
 * All members are static and the class keeps no instance state, so callers use it without
 * constructing it.
 */
public class FiiOBtUtils {


    public static final String TAG = "FiiOBtUtils";
    /**
     * The name-based predicates compare these strings with BluetoothDevice.getName(), some with
     * equals and some with equalsIgnoreCase, so a name must match exactly, apart from case where
     * equalsIgnoreCase is used.
     */
    private static final String DEVICE_FIIO_BTR3 = "FiiO BTR3";
    private static final String DEVICE_K9_PRO = "FiiO K9 Pro";
    private static final String DEVICE_FW1_L = "FiiO FW1 L";
    private static final String DEVICE_FW1_R = "FiiO FW1 R";
    private static final String DEVICE_FIIO_BTR3K = "FiiO BTR3K";
    private static final String DEVICE_FIIO_BTR5 = "FiiO BTR5";
    private static final String DEVICE_FIIO_EH3 = "FiiO EH3 NC";
    private static final String DEVICE_FIIO_EH3_TEST = "FiiO EH3";
    private static final String DEVICE_FIIO_Q5 = "FiiO Q5";
    private static final String DEVICE_FIIO_LCBT1 = "FiiO LC-BT1";
    private static final String DEVICE_FIIO_LC_BT2 = "FiiO LC-BT2";
    private static final String DEVICE_BTA30 = "FiiO BTA30";

    /**
     * Every START/END pair is an inclusive bound. The value it is compared with is built by the
     * isBetween helpers: the last three octets joined, with their first hex digit dropped, read as
     * a number from 0 to 1048575.
     */
    private static final int EH3_START = 655360;
    private static final int EH3_END = 656359;

    private static final int LC_BT2_START = 656360;
    private static final int LC_BT2_END = 657359;

    private static final int Q5S_MAC_START = 665289;
    private static final int Q5S_MAC_END = 665788;

    private static final int Q5S_TC_MAC_START = 672789;
    private static final int Q5S_TC_MAC_END = 674788;

    private static final int BTA30_PRO_START = 721889;
    private static final int BTA30_PRO_END = 722888;

    private static final int K9PRO_START = 719889;
    private static final int K9PRO_END = 720088;

    private static final int K9PRO_E_START = 733889;
    private static final int K9PRO_E_END = 735388;

    /**
     * BTR5 2021 MAC 段
     */
    private static final int BTR5_2021_START = 695389;
    private static final int BTR5_2021_END = 698388;

    private static final String DEVICE_UTWS3_L = "FiiO UTWS3 L";
    private static final String DEVICE_UTWS3_R = "FiiO UTWS3 R";
    /**
     * Only isUTWS3 and isFiiOUnknownDevice use this span. It also covers 673289 to 674788, which
     * lies inside the Q5s-TC range, so an address there satisfies both checks.
     */
    private static final int UTWS_START = 673289;
    private static final int UTWS_END = 693288;

    private static final String DEVICE_UTWS5 = "FiiO UTWS5";
    private static final int UTWS5_START = 703389;
    private static final int UTWS5_END = 704388;

    private static final int M17_START = 715389;
    private static final int M17_END = 715808;

    /**
     * BTA30 mac 段
     */
    private static final int BTA30_START = 672289;
    private static final int BTA30_END = 672788;

    /**
     * BTA30 备用 mac 段
     */
    private static final int BTA30_START_BACKUP = 700389;
    /**
     * isBetweenBta30Address accepts an address in either this range or the primary BTA30 range.
     */
    private static final int BTA30_END_BACKUP = 702388;

    /**
     * 判断是否是支持支持传统蓝牙的设备
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isSupportEdrDevice(BluetoothDevice device) {
        // Short-circuits on the first predicate that is true. Each range-based predicate parses
        // the address again, so a device that matches none is parsed once per range check.
        return isBtr3(device) || isQ5(device) || isQ5s(device) || isQ5sTC(device)
                || isEh3(device) || isBTR5(device) || isBTR3K(device) || isLC_BT2(device) || isLCBT1(device) || isBTR5_2021(device)
                 || isUTWS5(device) || isM17(device);

    }

    /** Q5, Q5s or Q5s-TC (FiiOBTManager tells the Q5s apart after this). */
    public static boolean isQ5Series(BluetoothDevice device) {
        // Groups the three models that can share the Q5 name. The address ranges are what separate
        // them.
        return isQ5(device) || isQ5s(device) || isQ5sTC(device);
    }

    /**
     * 判断是否是BTR3
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isBtr3(BluetoothDevice device) {
        // Exact, case-sensitive name match; the address is not consulted.
        return device != null && device.getName() != null && DEVICE_FIIO_BTR3.equals(device.getName());
    }

    /**
     * 判断是否是BTR3K
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isBTR3K(BluetoothDevice device) {
        // Case-insensitive name match; the address is not consulted.
        return device != null && device.getName() != null && DEVICE_FIIO_BTR3K.equalsIgnoreCase(device.getName());
    }

    /**
     * 判断是否是BTR5，普通版(不在BTR5 2021 MAC 段内)
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isBTR5(BluetoothDevice device) {
        // A device named BTR5 whose address is in the 2021 range fails here and is reported by
        // isBTR5_2021 instead, so the two never both return true.
        return device != null && device.getName() != null
                && DEVICE_FIIO_BTR5.equalsIgnoreCase(device.getName())
                && !isBetweenBTR52021Address(device);
    }

    /**
     * 判断是否是BTR5 2021
     * @param device 蓝牙设备实体
     */
    public static boolean isBTR5_2021(BluetoothDevice device) {
        // Decided by address alone, so any device in the 2021 range matches whatever its name.
        return isBetweenBTR52021Address(device);

    }

    /**
     * 判断是否是Q5
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isQ5(BluetoothDevice device) {
        // A device named FiiO Q5 counts as a Q5 only when its address lies outside both the Q5s
        // and Q5s-TC ranges. Otherwise the more specific predicate claims it.
        return device != null && device.getName() != null && DEVICE_FIIO_Q5.equals(device.getName())
                && !isQ5s(device) && !isQ5sTC(device);
    }

    /**
     * 判断是否是Q5s
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isQ5s(BluetoothDevice device) {
        return isBetweenQ5sAddress(device);
    }

    /**
     * 判断是否是Q5s-TC
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isQ5sTC(BluetoothDevice device) {
        return isBetweenQ5sTCAddress(device);
    }

    /**
     * 判断是否是 EH3
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isEh3(BluetoothDevice device) {
        return isBetweenEH3Address(device);
    }

    /**
     * 判断是否是 LC-BT1
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isLCBT1(BluetoothDevice device) {
        return device != null && device.getName() != null && DEVICE_FIIO_LCBT1.equalsIgnoreCase(device.getName());
    }

    /**
     * 判断是否是 LC-BT2
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isLC_BT2(BluetoothDevice device) {
        // True on an exact name match or on an address in the LC-BT2 range. The name test treats a
        // null name as no match, because equals is called on the constant.
        return (device != null && DEVICE_FIIO_LC_BT2.equals(device.getName())) || isBetweenLCBT2address(device);
    }

    /**
     * 判断是否是UTWS3
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isUTWS3(BluetoothDevice device) {
        // Unlike the plain range checks, this requires a non-null name even when the address alone
        // would match.
        return device != null && device.getName() != null && (isBetweenUtwsAddress(device)
                || DEVICE_UTWS3_L.equals(device.getName())
                || DEVICE_UTWS3_R.equals(device.getName()));
    }

    /**
     * 是否是UTWS5
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isUTWS5(BluetoothDevice device) {
        return isBetweenUtws5Address(device);
    }

    /**
     * 是否是FW1
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isFW1(BluetoothDevice device) {
        // Case-sensitive match against either of the two FW1 names.
        return device != null && device.getName() != null && (device.getName().equals(DEVICE_FW1_L) || device.getName().equals(DEVICE_FW1_R));
    }

    /**
     * 是否是 BTA30
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isBTA30(BluetoothDevice device) {
        return isBetweenBta30Address(device);
    }

    /**
     * 是否是BTA30pro
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isBTA30Pro(BluetoothDevice device) {
        return isBetweenBta30ProAddress(device);
    }

    /**
     * 是否是K9-pro BLE版
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isK9Pro(BluetoothDevice device) {
        return isBetweenK9ProAddress(device);
    }

    /**
     * 是否是K9-pro ESS版
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isK9ProESS(BluetoothDevice device) {
        return isBetweenK9ProEAddress(device);
    }
    /**
     * 是否是M17
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isM17(BluetoothDevice device) {
        return isBetweenM17Address(device);
    }


    /**
     * 判断Q5s MAC地址范围值
     */
    private static boolean isBetweenQ5sAddress(BluetoothDevice device) {
        // A null device gives false. An address that does not split into exactly six
        // colon-separated parts also gives false before any parsing.
        if (device == null) {
            return false;
        }
        String[] address = device.getAddress().split(":");
        if (address.length != 6) {
            return false;
        }
        // Worked example: last octets 0A:27:C9 join to 0A27C9. substring(1) drops the leading
        // digit, leaving A27C9, which is 665545. That lies within 665289..665788, so the device
        // counts as a Q5s. Because only five hex digits remain, the value is at most 1048575 and
        // always fits in an int.
        String lastFour = address[3] + address[4] + address[5];
        BigInteger bigInteger = new BigInteger(lastFour.substring(1), 16);
        String decimal = bigInteger.toString(10);
        // The decimal string round trip gives the same number as reading the BigInteger directly;
        // it adds no extra range check.
        int decimalInt = Integer.valueOf(decimal);
        if (decimalInt >= Q5S_MAC_START && decimalInt <= Q5S_MAC_END) {
            return true;
        }
        return false;
    }

    /**
     * 判断Q5s-TC MAC地址范围值
     */
    private static boolean isBetweenQ5sTCAddress(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String[] address = device.getAddress().split(":");
        if (address.length != 6) {
            return false;
        }
        // Same parsing as isBetweenQ5sAddress; only the bounds differ.
        String lastFour = address[3] + address[4] + address[5];
        BigInteger bigInteger = new BigInteger(lastFour.substring(1), 16);
        String decimal = bigInteger.toString(10);
        int decimalInt = Integer.valueOf(decimal);
        if (decimalInt >= Q5S_TC_MAC_START && decimalInt <= Q5S_TC_MAC_END) {
            return true;
        }
        return false;
    }

    /**
     * 判断UTWS 范围值
     */
    private static boolean isBetweenUtwsAddress(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String[] address = device.getAddress().split(":");
        if (address.length != 6) {
            return false;
        }
        // Same five-hex-digit value as the other helpers. This is the widest range here, spanning
        // 20000 values.
        String lastFour = address[3] + address[4] + address[5];
        BigInteger bigInteger = new BigInteger(lastFour.substring(1), 16);
        String decimal = bigInteger.toString(10);
        int decimalInt = Integer.valueOf(decimal);
        if (decimalInt >= UTWS_START && decimalInt <= UTWS_END) {
            return true;
        }
        return false;
    }

    /**
     * 判断EH3范围值
     */
    private static boolean isBetweenEH3Address(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String[] address = device.getAddress().split(":");
        if (address.length != 6) {
            return false;
        }
        // Parsed the same way; isEh3 relies on this range alone, with no name check.
        String lastFour = address[3] + address[4] + address[5];
        BigInteger bigInteger = new BigInteger(lastFour.substring(1), 16);
        String decimal = bigInteger.toString(10);
        int decimalInt = Integer.valueOf(decimal);
        if (decimalInt >= EH3_START && decimalInt <= EH3_END) {
            return true;
        }
        return false;
    }

    /**
     * 判断LC-BT2范围值
     */
    private static boolean isBetweenLCBT2address(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String[] address = device.getAddress().split(":");
        if (address.length != 6) {
            return false;
        }
        // Parsed the same way; isLC_BT2 uses this range as an alternative to its name match.
        String lastFour = address[3] + address[4] + address[5];
        BigInteger bigInteger = new BigInteger(lastFour.substring(1), 16);
        String decimal = bigInteger.toString(10);
        int decimalInt = Integer.valueOf(decimal);
        if (decimalInt >= LC_BT2_START && decimalInt <= LC_BT2_END) {
            return true;
        }
        return false;
    }

    /**
     * 判断BTA30范围值
     */
    private static boolean isBetweenBta30Address(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String[] address = device.getAddress().split(":");
        if (address.length != 6) {
            return false;
        }
        String lastFour = address[3] + address[4] + address[5];
        BigInteger bigInteger = new BigInteger(lastFour.substring(1), 16);
        String decimal = bigInteger.toString(10);
        int decimalInt = Integer.valueOf(decimal);
        // Two disjoint ranges, and a match in either one counts as BTA30.
        return (decimalInt >= BTA30_START && decimalInt <= BTA30_END) || (decimalInt >= BTA30_START_BACKUP && decimalInt <= BTA30_END_BACKUP);
    }

    /**
     * 判断BTA30Pro范围值
     */
    private static boolean isBetweenBta30ProAddress(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String[] address = device.getAddress().split(":");
        if (address.length != 6) {
            return false;
        }
        String lastFour = address[3] + address[4] + address[5];
        BigInteger bigInteger = new BigInteger(lastFour.substring(1), 16);
        String decimal = bigInteger.toString(10);
        int decimalInt = Integer.valueOf(decimal);
        // A single range; isBTA30Pro has no name fallback.
        return decimalInt >= BTA30_PRO_START && decimalInt <= BTA30_PRO_END;
    }

    /**
     * 判断k9-Pro范围值
     */
    private static boolean isBetweenK9ProAddress(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String[] address = device.getAddress().split(":");
        if (address.length != 6) {
            return false;
        }
        String lastFour = address[3] + address[4] + address[5];
        BigInteger bigInteger = new BigInteger(lastFour.substring(1), 16);
        String decimal = bigInteger.toString(10);
        int decimalInt = Integer.valueOf(decimal);
        // Separate from the ESS range below; getDeviceType gives the two ranges different codes.
        return decimalInt >= K9PRO_START && decimalInt <= K9PRO_END;
    }


    /**
     * 判断k9-Pro E范围值
     */
    private static boolean isBetweenK9ProEAddress(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String[] address = device.getAddress().split(":");
        if (address.length != 6) {
            return false;
        }
        String lastFour = address[3] + address[4] + address[5];
        BigInteger bigInteger = new BigInteger(lastFour.substring(1), 16);
        String decimal = bigInteger.toString(10);
        int decimalInt = Integer.valueOf(decimal);
        // The ESS range sits well above the BLE K9 Pro range, so no address matches both.
        return decimalInt >= K9PRO_E_START && decimalInt <= K9PRO_E_END;
    }

    /**
     * 判断BTR5-2021新版范围值
     */
    private static boolean isBetweenBTR52021Address(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String[] address = device.getAddress().split(":");
        if (address.length != 6) {
            return false;
        }
        String lastFour = address[3] + address[4] + address[5];
        BigInteger bigInteger = new BigInteger(lastFour.substring(1), 16);
        String decimal = bigInteger.toString(10);
        // parseInt yields the primitive directly; the result equals that of Integer.valueOf in the
        // other helpers.
        int decimalInt = Integer.parseInt(decimal);
        return decimalInt >= BTR5_2021_START && decimalInt <= BTR5_2021_END;
    }


    /**
     * 判断UTWS5范围值
     */
    private static boolean isBetweenUtws5Address(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String[] address = device.getAddress().split(":");
        if (address.length != 6) {
            return false;
        }
        String lastFour = address[3] + address[4] + address[5];
        BigInteger bigInteger = new BigInteger(lastFour.substring(1), 16);
        String decimal = bigInteger.toString(10);
        int decimalInt = Integer.parseInt(decimal);
        // isUTWS5 depends on this range alone.
        return decimalInt >= UTWS5_START && decimalInt <= UTWS5_END;
    }

    /**
     * 判断M17范围值
     */
    private static boolean isBetweenM17Address(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String[] address = device.getAddress().split(":");
        if (address.length != 6) {
            return false;
        }
        String lastFour = address[3] + address[4] + address[5];
        BigInteger bigInteger = new BigInteger(lastFour.substring(1), 16);
        String decimal = bigInteger.toString(10);
        int decimalInt = Integer.parseInt(decimal);
        // isM17 depends on this range alone.
        return decimalInt >= M17_START && decimalInt <= M17_END;
    }

    /**
     * 判断是否是FIIO 未知的设备
     *
     * @param device 蓝牙设备实体
     */
    public static boolean isFiiOUnknownDevice(BluetoothDevice device) {
        // A null device or a malformed address gives false, as in the range helpers.
        if (device == null) {
            return false;
        }
        String[] address = device.getAddress().split(":");
        if (address.length != 6) {
            return false;
        }
        String fiiomac = address[0];
        String fiiomacSecond = address[1];
        // Only the first two octets are inspected, compared case-sensitively with "40" and "ED".
        // Addresses in the UTWS range are excluded even when they carry that prefix.
        if (fiiomac.equals("40") && fiiomacSecond.equals("ED") && !isBetweenUtwsAddress(device)) {
            return true;
        }
        return false;
    }

    /**
     * 判断蓝牙设备是否连接
     * @param address 蓝牙地址
     * @return true 连接 false 断开
     */
    public static boolean isBluetoothDeviceConnected(String address){
        // Only null and empty are rejected here. getRemoteDevice throws IllegalArgumentException
        // for a string that is not a valid address.
        if (address == null || TextUtils.isEmpty(address)){
            return false;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
        if (bluetoothDevice == null){
            return false;
        }
        //通过反射调用
        Method method;
        boolean bonded = false;
        try {
            // If the reflective lookup or the call fails, the stack trace is printed and bonded
            // stays false. So false means either not connected or that the state could not be
            // read.
            method = BluetoothDevice.class.getDeclaredMethod("isConnected");
            method.setAccessible(true);
            bonded  = (Boolean) method.invoke(bluetoothDevice);
        } catch (NoSuchMethodException  | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return bonded;
    }

    /**
     * 获取设备类型
     *
     * @param device 蓝牙设备实体
     */
    public static int getDeviceType(BluetoothDevice device) {
        // The first match wins where predicates overlap. For example, an address in both the
        // Q5s-TC and UTWS spans returns 11, because UTWS3 has no code here. Codes: 0 Q5, 2 Q5s, 11
        // Q5s-TC, 1 BTR3, 5 BTR3K, 14 BTR5 2021, 4 BTR5, 10 LC-BT1, 6 LC-BT2, 13 UTWS5, 3 EH3, 16
        // M17, 9 BTA30, 17 BTA30 Pro, 12 K9 Pro, 15 K9 Pro ESS.
        if (isQ5(device)) {
            return 0;
        } else if (isQ5s(device)) {
            return 2;
        } else if (isQ5sTC(device)) {
            return 11;
        } else if (isBtr3(device)) {
            return 1;
        } else if (isBTR3K(device)) {
            return 5;
        }else if (isBTR5_2021(device)) {
            return 14;
        } else if (isBTR5(device)) {
            return 4;
        } else if (isLCBT1(device)) {
            return 10;
        } else if (isLC_BT2(device)) {
            return 6;
        }else if (isUTWS5(device)) {
            return 13;
        }  else if (isEh3(device)) {
            return 3;
        } else if (isM17(device)) {
            return 16;
        } else if (isBTA30(device)) {
            return 9;
        } else if (isBTA30Pro(device)) {
            return 17;
        } else if (isK9Pro(device)) {
            return 12;
        } else if (isK9ProESS(device)) {
            return 15;
        } else {
            // Falls back to a code stored earlier under this address in the
            // "com.telrizo.control.detect_device" preferences, or -1 if there is none.
            return SharePreferenceHelper.getInstance("com.telrizo.control.detect_device").getInt(device.getAddress(), -1);
        }

    }

    /**
     * 根据不同的设备类型获取设备名称
     *
     * @param name 设备名称
     * @param deviceType 设备类型
     */
    public static String getDeviceName(String name, int deviceType) {
        // Returns name unchanged unless the code is 11, 2 or 14 and name equals the shared base
        // name for that code. For example, ("FiiO Q5", 2) gives "FiiO Q5s", while ("FiiO Q5", 0)
        // stays "FiiO Q5". name must be non-null for those three codes, since equals is called on
        // it.
        String devName = name;
        if (deviceType == 11) {
            if (name.equals(DEVICE_FIIO_Q5)) {
                devName = "FiiO Q5s-TC";
            }
        } else if (deviceType == 2) {
            if (name.equals(DEVICE_FIIO_Q5)) {
                devName = "FiiO Q5s";
            }
        } else if (deviceType == 14) {
            if (name.equals(DEVICE_FIIO_BTR5)) {
                devName = "FiiO BTR5 2021";
            }
        }
        return devName;
    }


    /**
     * True only for the K9 Pro, K9 Pro ESS, BTA30 and BTA30 Pro codes from getDeviceType.
     */
    public static boolean isBleDevice(int deviceType){
        return deviceType == 12
                || deviceType == 15
                || deviceType == 9
                || deviceType == 17;
    }

    /**
     * True for the codes getDeviceType gives Q5, Q5s, Q5s-TC, BTR3, BTR3K, BTR5, BTR5 2021, EH3,
     * LC-BT1, LC-BT2 and UTWS5. Any other code, including the -1 fallback, gives false.
     */
    public static boolean isEdrDevice(int deviceType){
        return deviceType == 0
                || deviceType == 2
                || deviceType == 11
                || deviceType == 1
                || deviceType == 5
                || deviceType == 4
                || deviceType == 14
                || deviceType == 3
                || deviceType == 10
                || deviceType == 6
                || deviceType == 13;
    }
}

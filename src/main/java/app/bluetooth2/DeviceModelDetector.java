/*
 * Maps a BluetoothDevice to an integer model id, based on its name and on a number taken from the
 * low part of its address, and sorts ids into two groups. identifyModel runs the predicate methods
 * in a fixed order and returns the id of the first one that matches, so where ranges or names
 * overlap, the order decides the result. Each address predicate splits the address on colons,
 * needs exactly six parts, and reads the last five hex digits as an int to test against inclusive
 * bounds. remapModelName adjusts a display name for three ids, and isSpecialModelId and
 * isStandardModelId split ids into two disjoint sets.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothDevice;

import java.math.BigInteger;

/**
 * Abstract and made only of static methods, so it holds no state and is used through the class
 * name.
 */
public abstract class DeviceModelDetector
{
    // Returns the model id of the device, or -1 if it is not recognized
    public static int identifyModel(BluetoothDevice device)
    {
        // Runs only when the name is non-null. Range 673289-693288 overlaps id 11's range
        // 672789-674788 from 673289 to 674788, and this check comes first, so a named device there
        // gets 7; an unnamed one falls through and gets 11. The two UTWS3 names match whatever the
        // address.
        if (device.getName() != null && (isMacRange673289To693288(device) || "FiiO UTWS3 L".equals(device.getName()) || "FiiO UTWS3 R".equals(device.getName())))
        {
            return 7;
        }
        // Matches only the exact name "FiiO Q5" outside the id 2 and id 11 ranges; a Q5-named
        // device inside those ranges falls through to the next two checks.
        if (isQ5(device))
        {
            return 0;
        }
        // Matches range 665289-665788 whatever the name, so a device named "FiiO Q5" here gets 2,
        // and remapModelName then renames it "FiiO Q5s".
        if (isMacRange665289To665788(device))
        {
            return 2;
        }
        if (isMacRange672789To674788(device))
        {
            return 11;
        }
        if (isMacRange624289To630288(device))
        {
            return 1;
        }
        if (isMacRange666289To666788And671289To672288And699389To700388(device))
        {
            return 5;
        }
        if (isMacInRanges695389To698388And752189To754288(device))
        {
            return 14;
        }
        if (isMacRange665789To666288And666789To668288And669089To671288And693289To695388(device))
        {
            return 4;
        }
        // Name-only test that never reads the address, so it cannot throw on a malformed address
        // part.
        if (isLcBt1Name(device))
        {
            return 10;
        }
        // isLcBt2 tests the name before the address, so a device named "FiiO LC-BT2" gets 6 even
        // when its address lies in a range tested later.
        if (isLcBt2(device))
        {
            return 6;
        }
        if (isMacRange762189To765588(device))
        {
            return 19;
        }
        if (isMacRange781689To782888(device))
        {
            return 23;
        }
        if (isMacRange703389To705388(device))
        {
            return 13;
        }
        if (isMacRange705389To707408(device))
        {
            return 32;
        }
        if (isMacRange655360To656359(device))
        {
            return 3;
        }
        if (isMacRange715389To715808(device))
        {
            return 16;
        }
        if (isMacRange774189To775688(device))
        {
            return 20;
        }
        if (isMacInRanges672289To672788And700389To702388(device))
        {
            return 9;
        }
        if (isMacRange721889To724888And787689To788188(device))
        {
            return 17;
        }
        if (isMacRange808089To808488(device))
        {
            return 27;
        }
        if (isMacRange716889To717688(device))
        {
            return 21;
        }
        if (isMacRange719889To720088(device))
        {
            return 12;
        }
        if (isMacRange733889To734708(device))
        {
            return 15;
        }
        if (isMacRange778689To780088(device))
        {
            return 22;
        }
        if (isMacRange735389To739308(device))
        {
            return 18;
        }
        // From here on, each predicate tests its range first and then falls back to an exact name,
        // so a device whose address fits no range can still be identified by its name alone.
        if (isBtr15(device))
        {
            return 24;
        }
        if (isBtr13(device))
        {
            return 31;
        }
        if (isNano(device))
        {
            return 38;
        }
        if (isBr13(device))
        {
            return 25;
        }
        if (isQ15(device))
        {
            return 26;
        }
        // isSp3 and isSp5 test the same range 811089-811488, so an address there always yields 28;
        // 40 comes back only for a device named "FIIO SP5" whose address fits neither that range
        // nor any earlier check.
        if (isSp3(device))
        {
            return 28;
        }
        if (isSp5(device))
        {
            return 40;
        }
        if (isK19(device))
        {
            return 29;
        }
        if (isBtr11(device))
        {
            return 33;
        }
        if (isSa1(device))
        {
            return 34;
        }
        if (isBtr17(device))
        {
            return 35;
        }
        // Reached when no name or range matched; -1 is accepted by neither isSpecialModelId nor
        // isStandardModelId.
        return -1;
    }

    /**
     * Changes the name only for ids 11, 2 and 14, and only when it equals one exact string: id 11
     * with "FiiO Q5" gives "FiiO Q5s-TC", id 2 with "FiiO Q5" gives "FiiO Q5s", id 14 with "FiiO
     * BTR5" gives "FiiO BTR5 2021". Any other pair comes back unchanged. For those three ids,
     * modelName must be non-null because equals is called on it.
     */
    public static String remapModelName(int modelId, String modelName)
    {
        if (modelId == 11)
        {
            if (modelName.equals("FiiO Q5")) return "FiiO Q5s-TC";
            else
            {
                return modelName;
            }
        }
        else if (modelId == 2)
        {
            if (modelName.equals("FiiO Q5")) return "FiiO Q5s";
            else
            {
                return modelName;
            }
        } else if (modelId == 14) {
            if (modelName.equals("FiiO BTR5")) return "FiiO BTR5 2021";
            else
            {
                return modelName;
            }
        } else return modelName;
    }

    /**
     * True for 25 listed ids, none of which is in isStandardModelId. Ids 7, 16, 21, 29 and 33,
     * which identifyModel can return, are in neither set.
     */
    public static boolean isSpecialModelId(int modelId) {
        return  modelId == 12
                || modelId == 15
                || modelId == 9
                || modelId == 17
                || modelId == 20
                || modelId == 25
                || modelId == 24
                || modelId == 31
                || modelId == 38
                || modelId == 26
                || modelId == 27
                || modelId == 28
                || modelId == 30
                || modelId == 34
                || modelId == 43
                || modelId == 35
                || modelId == 44
                || modelId == 39
                || modelId == 40
                || modelId == 42
                || modelId == 45
                || modelId == 46
                || modelId == 48
                || modelId == 49
                || modelId == 50;
    }

    /**
     * True for 16 listed ids, compared by exact value, so -1 and any unlisted id return false.
     */
    public static boolean isStandardModelId(int modelId)
    {
        return modelId == 0
                || modelId == 2
                || modelId == 11
                || modelId == 1
                || modelId == 5
                || modelId == 4
                || modelId == 14
                || modelId == 3
                || modelId == 10
                || modelId == 6
                || modelId == 13
                || modelId == 32
                || modelId == 18
                || modelId == 19
                || modelId == 22
                || modelId == 23;
    }

    /**
     * Inclusive range test on the address number; an address that does not split into exactly six
     * parts returns false without parsing.
     */
    public static boolean isMacRange655360To656359(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            // Joins the 4th-6th parts into six hex digits, drops the first digit with
            // substring(1), and reads the other five as hex. For example, "0A","2B","3C" give
            // "0A2B3C", then "A2B3C" = 655360+8192+2816+48+12 = 666428. The first digit of the
            // fourth part never counts, so the value always fits in 0..1048575. A part that is not
            // hex makes BigInteger throw NumberFormatException, which reaches the caller.
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 655360 && number <= 656359)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the exact name first and only then the range 656360-657359, which begins right after
     * the 655360-656359 range of isMacRange655360To656359.
     */
    public static boolean isLcBt2(BluetoothDevice device)
    {
        if ("FiiO LC-BT2".equals(device.getName()))
        {
            return true;
        }
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 656360 && number <= 657359)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isMacRange715389To715808(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 715389 && number <= 715808)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Also called by isQ5, where a match in this range excludes a Q5-named device from id 0.
     */
    public static boolean isMacRange665289To665788(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 665289 && number <= 665788)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Four disjoint inclusive ranges joined by or, so any one of them is enough; the last ends at
     * 695388, right before isMacInRanges695389To698388And752189To754288 begins.
     */
    public static boolean isMacRange665789To666288And666789To668288And669089To671288And693289To695388(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if ((number >= 665789 && number <= 666288) || (number >= 666789 && number <= 668288) || (number >= 669089 && number <= 671288) || (number >= 693289 && number <= 695388))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Three ranges; the first, 666289-666788, fills exactly the gap between the first two ranges
     * of the id 4 predicate.
     */
    public static boolean isMacRange666289To666788And671289To672288And699389To700388(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if ((number >= 666289 && number <= 666788) || (number >= 671289 && number <= 672288) || (number >= 699389 && number <= 700388))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 672289-672788 ends right below id 11's range starting at 672789, and 700389 starts right
     * after the id 5 range that ends at 700388.
     */
    public static boolean isMacInRanges672289To672788And700389To702388(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if ((number >= 672289 && number <= 672788) || (number >= 700389 && number <= 702388))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Two separate ranges; a number between 698389 and 752188 matches neither.
     */
    public static boolean isMacInRanges695389To698388And752189To754288(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if ((number >= 695389 && number <= 698388) || (number >= 752189 && number <= 754288))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Also called by isQ5 as an exclusion, next to the id 2 range.
     */
    public static boolean isMacRange672789To674788(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 672789 && number <= 674788)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isMacRange719889To720088(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 719889 && number <= 720088)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isMacRange733889To734708(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 733889 && number <= 734708)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Two ranges; the upper one ends at 788188, right before isBr13's range starts at 788189.
     */
    public static boolean isMacRange721889To724888And787689To788188(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if ((number >= 721889 && number <= 724888) || (number >= 787689 && number <= 788188))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Also called by hasVendorPrefix40ED, where a match excludes the address.
     */
    public static boolean isMacRange705389To707408(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 705389 && number <= 707408)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Also called by hasVendorPrefix40ED as an exclusion and by the first, name-guarded check of
     * identifyModel.
     */
    public static boolean isMacRange673289To693288(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 673289 && number <= 693288)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isMacRange735389To739308(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 735389 && number <= 739308)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isMacRange716889To717688(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 716889 && number <= 717688)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isMacRange774189To775688(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 774189 && number <= 775688)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isMacRange778689To780088(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 778689 && number <= 780088)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isMacRange781689To782888(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 781689 && number <= 782888)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isMacRange762189To765588(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 762189 && number <= 765588)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isMacRange808089To808488(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 808089 && number <= 808488)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isMacRange624289To630288(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 624289 && number <= 630288)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs the exact name and an address outside 665289-665788 and 672789-674788, so those two
     * ranges take precedence over the name.
     */
    public static boolean isQ5(BluetoothDevice device)
    {
        return (device.getName() != null && "FiiO Q5".equals(device.getName())
                && !isMacRange665289To665788(device)
                && !isMacRange672789To674788(device));
    }

    // Address starts with 40:ED and is not in the 673289-693288 or 705389-707408 ranges
    public static boolean hasVendorPrefix40ED(BluetoothDevice device)
    {
        // The first two parts are compared as exact uppercase strings, so an address written as
        // "40:ed:..." does not match. The two range exclusions run only after the prefix matches,
        // because && short-circuits.
        String[] addressParts = device.getAddress().split(":");
        return addressParts.length == 6
                && addressParts[0].equals("40")
                && addressParts[1].equals("ED")
                && !isMacRange673289To693288(device)
                && !isMacRange705389To707408(device);
    }

    /**
     * Range 811089-811488 first, then the exact name "FiiO SP3"; isSp5 uses the same range.
     */
    public static boolean isSp3(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 811089 && number <= 811488)
            {
                return true;
            }
        }
        return "FiiO SP3".equals(device.getName());
    }

    public static boolean isSa1(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            // Bounds of 0 and 0 accept only the number 0, meaning the last five hex digits must
            // all be zero; otherwise only the exact name "FiiO SA1" matches.
            if (number >= 0 && number <= 0)
            {
                return true;
            }
        }
        return "FiiO SA1".equals(device.getName());
    }

    public static boolean isK19(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 814089 && number <= 814288)
            {
                return true;
            }
        }
        return "FiiO K19".equals(device.getName());
    }

    public static boolean isQ15(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 804489 && number <= 805088)
            {
                return true;
            }
        }
        return "FiiO Q15".equals(device.getName());
    }

    /**
     * Last predicate in identifyModel, so a device named "FiiO BTR17" gets 35 only when no earlier
     * range or name matched.
     */
    public static boolean isBtr17(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 862389 && number <= 865988)
            {
                return true;
            }
        }
        return "FiiO BTR17".equals(device.getName());
    }

    public static boolean isBtr11(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            // 546390-566389 lies below every other bound in this class, so no other range overlaps
            // it.
            if (number >= 546390 && number <= 566389)
            {
                return true;
            }
        }
        return "FiiO BTR11".equals(device.getName());
    }

    public static boolean isBtr13(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 815889 && number <= 818288)
            {
                return true;
            }
        }
        return "FiiO BTR13".equals(device.getName());
    }

    public static boolean isBtr15(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 793689 && number <= 795888)
            {
                return true;
            }
        }
        return "FiiO BTR15".equals(device.getName());
    }

    public static boolean isNano(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 869889 && number <= 870888)
            {
                return true;
            }
        }
        return "FiiO NANO".equals(device.getName());
    }

    public static boolean isLcBt1Name(BluetoothDevice device)
    {
        // The only predicate that compares names ignoring case, so "fiio lc-bt1" also matches.
        return device.getName() != null && "FiiO LC-BT1".equalsIgnoreCase(device.getName());
    }

    public static boolean isBr13(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 788189 && number <= 791788)
            {
                return true;
            }
        }
        return "FiiO BR13".equals(device.getName());
    }

    /**
     * Ends at 705388, right before isMacRange705389To707408 begins.
     */
    public static boolean isMacRange703389To705388(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 703389 && number <= 705388)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isSp5(BluetoothDevice device)
    {
        String[] macParts = device.getAddress().split(":");
        if (macParts.length == 6)
        {
            int number = Integer.parseInt(new BigInteger(new StringBuilder().append(macParts[3]).append(macParts[4]).append(macParts[5]).toString().substring(1), 16).toString(10));
            if (number >= 811089 && number <= 811488)
            {
                return true;
            }
        }
        // The name must equal "FIIO SP5" exactly, with the capital letters as written.
        return "FIIO SP5".equals(device.getName());
    }
}

package app.bluetooth2;

import status.AuxiliaryStatusCode;
import ble.BaseStatusCode;
import status.FallbackStatusCode;
import ble.GenericStatusCode;
import ble.ProfileTypeD;
import ble.ProfileTypeH;
import ble.StatusCode0Att;
import ble.StatusCode10Att;
import ble.StatusCode11Att;
import ble.StatusCode127Att;
import ble.StatusCode128Att;
import status.StatusCode129Att;
import status.StatusCode12Att;
import ble.StatusCode130Att;
import status.StatusCode131Att;
import status.StatusCode132Att;
import status.StatusCode133Att;
import status.StatusCode134Att;
import status.StatusCode135Att;
import ble.StatusCode136Att;
import status.StatusCode137Att;
import ble.StatusCode138Att;
import status.StatusCode139Att;
import status.StatusCode13Att;
import ble.StatusCode140Att;
import status.StatusCode141Att;
import ble.StatusCode142Att;
import status.StatusCode143Att;
import status.StatusCode144Att;
import status.StatusCode145Att;
import status.StatusCode146Att;
import ble.StatusCode14Att;
import status.StatusCode15Att;
import ble.StatusCode16Att;
import status.StatusCode17Att;
import ble.StatusCode19Att;
import status.StatusCode1Att;
import ble.StatusCode252Att;
import status.StatusCode2Att;
import ble.StatusCode3Att;
import status.StatusCode4Att;
import status.StatusCode5Att;
import ble.StatusCode6Att;
import status.StatusCode7Att;
import status.StatusCode8Att;
import status.StatusCode9Att;
import status.SupplementaryStatusCode;

/** Resolves raw status/error codes to their corresponding status types. */
public abstract class TypeResolver {
    /**
     * Never returns null. Listed codes return their shared INSTANCE, but any other code gets a new
     * object on every call, so identity checks only work for the listed instances.
     */
    public static BaseStatusCode forCode(int code) {
      // Checks run top to bottom and the first equal code wins, so if two instances ever shared a
      // code, the one listed earlier would hide the later one.
      if (code == StatusCode1Att.INSTANCE.code) return StatusCode1Att.INSTANCE;
      if (code == StatusCode2Att.INSTANCE.code) return StatusCode2Att.INSTANCE;
      if (code == StatusCode3Att.INSTANCE.code) return StatusCode3Att.INSTANCE;
      if (code == StatusCode4Att.INSTANCE.code) return StatusCode4Att.INSTANCE;
      if (code == StatusCode5Att.INSTANCE.code) return StatusCode5Att.INSTANCE;
      if (code == StatusCode6Att.INSTANCE.code) return StatusCode6Att.INSTANCE;
      if (code == StatusCode7Att.INSTANCE.code) return StatusCode7Att.INSTANCE;
      if (code == StatusCode8Att.INSTANCE.code) return StatusCode8Att.INSTANCE;
      if (code == StatusCode9Att.INSTANCE.code) return StatusCode9Att.INSTANCE;
      if (code == StatusCode10Att.INSTANCE.code) return StatusCode10Att.INSTANCE;
      if (code == StatusCode11Att.INSTANCE.code) return StatusCode11Att.INSTANCE;
      if (code == StatusCode12Att.INSTANCE.code) return StatusCode12Att.INSTANCE;
      if (code == StatusCode13Att.INSTANCE.code) return StatusCode13Att.INSTANCE;
      if (code == StatusCode14Att.INSTANCE.code) return StatusCode14Att.INSTANCE;
      if (code == StatusCode15Att.INSTANCE.code) return StatusCode15Att.INSTANCE;
      if (code == StatusCode16Att.INSTANCE.code) return StatusCode16Att.INSTANCE;
      if (code == StatusCode17Att.INSTANCE.code) return StatusCode17Att.INSTANCE;
      if (code == ProfileTypeH.INSTANCE.code) return ProfileTypeH.INSTANCE;
      if (code == StatusCode19Att.INSTANCE.code) return StatusCode19Att.INSTANCE;
      if (code == StatusCode252Att.INSTANCE.code) return StatusCode252Att.INSTANCE;
      if (code == ProfileTypeD.INSTANCE.code) return ProfileTypeD.INSTANCE;
      if (code == SupplementaryStatusCode.INSTANCE.code) return SupplementaryStatusCode.INSTANCE;
      if (code == AuxiliaryStatusCode.INSTANCE.code) return AuxiliaryStatusCode.INSTANCE;
      if (code == StatusCode0Att.INSTANCE.code) return StatusCode0Att.INSTANCE;
      if (code == StatusCode127Att.INSTANCE.code) return StatusCode127Att.INSTANCE;
      if (code == StatusCode128Att.INSTANCE.code) return StatusCode128Att.INSTANCE;
      if (code == StatusCode129Att.INSTANCE.code) return StatusCode129Att.INSTANCE;
      if (code == StatusCode130Att.INSTANCE.code) return StatusCode130Att.INSTANCE;
      if (code == StatusCode131Att.INSTANCE.code) return StatusCode131Att.INSTANCE;
      if (code == StatusCode132Att.INSTANCE.code) return StatusCode132Att.INSTANCE;
      if (code == StatusCode133Att.INSTANCE.code) return StatusCode133Att.INSTANCE;
      if (code == StatusCode134Att.INSTANCE.code) return StatusCode134Att.INSTANCE;
      if (code == StatusCode135Att.INSTANCE.code) return StatusCode135Att.INSTANCE;
      if (code == StatusCode136Att.INSTANCE.code) return StatusCode136Att.INSTANCE;
      if (code == StatusCode137Att.INSTANCE.code) return StatusCode137Att.INSTANCE;
      if (code == StatusCode138Att.INSTANCE.code) return StatusCode138Att.INSTANCE;
      if (code == StatusCode139Att.INSTANCE.code) return StatusCode139Att.INSTANCE;
      if (code == StatusCode140Att.INSTANCE.code) return StatusCode140Att.INSTANCE;
      if (code == StatusCode141Att.INSTANCE.code) return StatusCode141Att.INSTANCE;
      if (code == StatusCode142Att.INSTANCE.code) return StatusCode142Att.INSTANCE;
      if (code == StatusCode143Att.INSTANCE.code) return StatusCode143Att.INSTANCE;
      if (code == StatusCode144Att.INSTANCE.code) return StatusCode144Att.INSTANCE;
      if (code == StatusCode145Att.INSTANCE.code) return StatusCode145Att.INSTANCE;
      if (code == StatusCode146Att.INSTANCE.code) return StatusCode146Att.INSTANCE;
      // Unclaimed codes from 128 to 159 and from 224 to 255 (upper bounds exclusive) get a generic
      // status. For example, an unclaimed 159 gives GenericStatusCode(159, 0, 0).
      if (128 <= code && code < 160) {
        return new GenericStatusCode(code, 0, 0);
      }
      if (224 <= code && code < 256) {
        return new GenericStatusCode(code, 0, 0);
      }
      // Every other value, negative ones included, ends up here. Both fallback paths pass 0 for
      // the two trailing arguments.
      return new FallbackStatusCode(code, 0, 0);
    }
}

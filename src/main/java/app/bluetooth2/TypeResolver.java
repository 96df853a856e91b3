/*
 * Turns a raw integer status into a BaseStatusCode and prefers a shared constant whose value field
 * matches. Checks run top to bottom and the first match wins, so order decides the result if two
 * constants ever share a value. A code with no matching constant gets a newly built wrapper. That
 * wrapper is a GenericStatusCode for 128–159 and 224–255, and a FallbackStatusCode otherwise.
 */
package app.bluetooth2;

import ble.AuxiliaryStatusCode;
import ble.BaseStatusCode;
import ble.FallbackStatusCode;
import ble.GenericStatusCode;
import ble.ProfileTypeD;
import ble.ProfileTypeH;
import ble.StatusCode0Att;
import ble.StatusCode10Att;
import ble.StatusCode11Att;
import ble.StatusCode127Att;
import ble.StatusCode128Att;
import ble.StatusCode129Att;
import ble.StatusCode12Att;
import ble.StatusCode130Att;
import ble.StatusCode131Att;
import ble.StatusCode132Att;
import ble.StatusCode133Att;
import ble.StatusCode134Att;
import ble.StatusCode135Att;
import ble.StatusCode136Att;
import ble.StatusCode137Att;
import ble.StatusCode138Att;
import ble.StatusCode139Att;
import ble.StatusCode13Att;
import ble.StatusCode140Att;
import ble.StatusCode141Att;
import ble.StatusCode142Att;
import ble.StatusCode143Att;
import ble.StatusCode144Att;
import ble.StatusCode145Att;
import ble.StatusCode146Att;
import ble.StatusCode14Att;
import ble.StatusCode15Att;
import ble.StatusCode16Att;
import ble.StatusCode17Att;
import ble.StatusCode19Att;
import ble.StatusCode1Att;
import ble.StatusCode252Att;
import ble.StatusCode2Att;
import ble.StatusCode3Att;
import ble.StatusCode4Att;
import ble.StatusCode5Att;
import ble.StatusCode6Att;
import ble.StatusCode7Att;
import ble.StatusCode8Att;
import ble.StatusCode9Att;
import ble.SupplementaryStatusCode;

/** Resolves raw status/error codes to their corresponding status types. */
public abstract class TypeResolver {
    /**
     * Each call may make up to 44 value comparisons before reaching the range checks. Results from
     * a matching constant are shared instances, and all others are new objects.
     */
    public static BaseStatusCode forCode(int code) {
      if (code == StatusCode1Att.INSTANCE.value) return StatusCode1Att.INSTANCE;
      if (code == StatusCode2Att.INSTANCE.value) return StatusCode2Att.INSTANCE;
      if (code == StatusCode3Att.INSTANCE.value) return StatusCode3Att.INSTANCE;
      if (code == StatusCode4Att.INSTANCE.value) return StatusCode4Att.INSTANCE;
      if (code == StatusCode5Att.INSTANCE.value) return StatusCode5Att.INSTANCE;
      if (code == StatusCode6Att.INSTANCE.value) return StatusCode6Att.INSTANCE;
      if (code == StatusCode7Att.INSTANCE.value) return StatusCode7Att.INSTANCE;
      if (code == StatusCode8Att.INSTANCE.value) return StatusCode8Att.INSTANCE;
      if (code == StatusCode9Att.INSTANCE.value) return StatusCode9Att.INSTANCE;
      if (code == StatusCode10Att.INSTANCE.value) return StatusCode10Att.INSTANCE;
      if (code == StatusCode11Att.INSTANCE.value) return StatusCode11Att.INSTANCE;
      if (code == StatusCode12Att.INSTANCE.value) return StatusCode12Att.INSTANCE;
      if (code == StatusCode13Att.INSTANCE.value) return StatusCode13Att.INSTANCE;
      if (code == StatusCode14Att.INSTANCE.value) return StatusCode14Att.INSTANCE;
      if (code == StatusCode15Att.INSTANCE.value) return StatusCode15Att.INSTANCE;
      if (code == StatusCode16Att.INSTANCE.value) return StatusCode16Att.INSTANCE;
      if (code == StatusCode17Att.INSTANCE.value) return StatusCode17Att.INSTANCE;
      // ProfileTypeH and ProfileTypeD sit in the same chain, so a code matching either returns
      // that enum-style constant as its BaseStatusCode.
      if (code == ProfileTypeH.TYPE_H.value) return ProfileTypeH.TYPE_H;
      if (code == StatusCode19Att.INSTANCE.value) return StatusCode19Att.INSTANCE;
      if (code == StatusCode252Att.INSTANCE.value) return StatusCode252Att.INSTANCE;
      if (code == ProfileTypeD.TYPE_D.value) return ProfileTypeD.TYPE_D;
      if (code == SupplementaryStatusCode.INSTANCE.value) return SupplementaryStatusCode.INSTANCE;
      if (code == AuxiliaryStatusCode.INSTANCE.value) return AuxiliaryStatusCode.INSTANCE;
      if (code == StatusCode0Att.INSTANCE.value) return StatusCode0Att.INSTANCE;
      if (code == StatusCode127Att.INSTANCE.value) return StatusCode127Att.INSTANCE;
      if (code == StatusCode128Att.INSTANCE.value) return StatusCode128Att.INSTANCE;
      if (code == StatusCode129Att.INSTANCE.value) return StatusCode129Att.INSTANCE;
      if (code == StatusCode130Att.INSTANCE.value) return StatusCode130Att.INSTANCE;
      if (code == StatusCode131Att.INSTANCE.value) return StatusCode131Att.INSTANCE;
      if (code == StatusCode132Att.INSTANCE.value) return StatusCode132Att.INSTANCE;
      if (code == StatusCode133Att.INSTANCE.value) return StatusCode133Att.INSTANCE;
      if (code == StatusCode134Att.INSTANCE.value) return StatusCode134Att.INSTANCE;
      if (code == StatusCode135Att.INSTANCE.value) return StatusCode135Att.INSTANCE;
      if (code == StatusCode136Att.INSTANCE.value) return StatusCode136Att.INSTANCE;
      if (code == StatusCode137Att.INSTANCE.value) return StatusCode137Att.INSTANCE;
      if (code == StatusCode138Att.INSTANCE.value) return StatusCode138Att.INSTANCE;
      if (code == StatusCode139Att.INSTANCE.value) return StatusCode139Att.INSTANCE;
      if (code == StatusCode140Att.INSTANCE.value) return StatusCode140Att.INSTANCE;
      if (code == StatusCode141Att.INSTANCE.value) return StatusCode141Att.INSTANCE;
      if (code == StatusCode142Att.INSTANCE.value) return StatusCode142Att.INSTANCE;
      if (code == StatusCode143Att.INSTANCE.value) return StatusCode143Att.INSTANCE;
      if (code == StatusCode144Att.INSTANCE.value) return StatusCode144Att.INSTANCE;
      if (code == StatusCode145Att.INSTANCE.value) return StatusCode145Att.INSTANCE;
      if (code == StatusCode146Att.INSTANCE.value) return StatusCode146Att.INSTANCE;
      // The range is half-open, so 128 and 159 land here and 160 does not. Constants are tested
      // first, so a constant whose value falls in this range still wins. An unmatched 150 becomes
      // a new GenericStatusCode(150, 0, 0), and a repeated call yields a distinct object.
      if (128 <= code && code < 160) {
        return new GenericStatusCode(code, 0, 0);
      }
      // The second generic range covers 224 through 255.
      if (224 <= code && code < 256) {
        return new GenericStatusCode(code, 0, 0);
      }
      // A code that matched no constant and lies outside both ranges gets the same two zero
      // arguments. Examples are negatives, codes in 160–223 and codes above 255.
      return new FallbackStatusCode(code, 0, 0);
    }
}

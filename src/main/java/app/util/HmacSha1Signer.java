package app.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class HmacSha1Signer {
  /**
   * Calculate the HMAC SHA-1 signature of the given message using the given key.
   *
   * @param message The message to calculate the signature of
   * @param key     The key to use to calculate the signature
   * @return The lower-case encoded HMAC SHA-1 signature, or an empty string on failure
   */
  public static String sign(String message, String key) {
    String signature = null;
    try {
      // Both key and message become bytes in the platform default charset; a null key or message
      // throws, as it is not caught.
      SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "HmacSHA1");
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(secretKeySpec);
      signature = HexEncoder.encode(mac.doFinal(message.getBytes()));
      // An HMAC-SHA1 result is 20 bytes, so 40 lower-case hex characters.
      signature = signature.toLowerCase();
    } catch (NoSuchAlgorithmException | InvalidKeyException exception) {
      exception.printStackTrace();
    }
    // Failure yields an empty string, never null.
    return signature == null ? "" : signature;
  }
}

/*
 * Decrypts a URL-safe, possibly unpadded Base64 string into UTF-8 text with AES-GCM. The AES key
 * is the SHA-256 hash of the Base64-decoded key string, so any key length gives a 256-bit key. The
 * payload is rewritten into the standard Base64 alphabet, padded to a multiple of four, decoded,
 * and split into nonce, tag and ciphertext. The pieces are then rejoined as ciphertext followed by
 * tag, the order the JCE GCM cipher reads.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesGcmDecryptor {
  /**
   * Decrypts a URL-safe Base64 payload laid out as a 12-byte nonce, a 16-byte tag and the
   * ciphertext, using AES-GCM with the SHA-256 digest of the Base64-decoded key.
   */
  public static String decrypt(String payload, String encodedKey)
      throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // Holds the mapped character for the current loop step; every iteration overwrites it before
    // it is stored.
    char replaced;
    byte[] keyBytes = Base64.getDecoder().decode(encodedKey);
    MessageDigest digest = MessageDigest.getInstance("SHA-256");
    digest.update(keyBytes);
    byte[] keyHash = digest.digest();
    SecretKeySpec secretKeySpec = new SecretKeySpec(keyHash, "AES");
    char[] payloadChars = payload.toCharArray();
    char[] normalized = new char[payloadChars.length];
    // Maps '-' to '+' and '_' to '/', so the basic decoder, which only knows the standard
    // alphabet, accepts the text.
    for (int i = 0; i < payloadChars.length; i++) {
      char current = payloadChars[i];
      if (current == '-') {
        replaced = '+';
      } else {
        replaced = current == '_' ? '/' : current;
      }
      normalized[i] = replaced;
    }
    int remainder = normalized.length % 4;
    if (remainder != 0) {
      StringBuilder padded = app.bluetooth2.Strings.builderOf(new String(normalized));
      // For a 22-character payload the remainder is 2, so "====".substring(2) appends "==" and the
      // length becomes 24.
      padded.append("====".substring(remainder));
      normalized = padded.toString().toCharArray();
    }
    byte[] data = Base64.getDecoder().decode(new String(normalized));
    // 29 is 12 nonce bytes plus 16 tag bytes plus at least one ciphertext byte, so an empty
    // plaintext is rejected here too.
    if (data.length >= 29) {
      byte[] nonce = new byte[12];
      System.arraycopy(data, 0, nonce, 0, 12);
      byte[] tag = new byte[16];
      System.arraycopy(data, 12, tag, 0, 16);
      byte[] ciphertext = new byte[data.length - 28];
      System.arraycopy(data, 28, ciphertext, 0, ciphertext.length);
      // GCM decryption in the JCE expects the tag appended after the ciphertext, hence this copy.
      byte[] sealed = new byte[ciphertext.length + 16];
      System.arraycopy(ciphertext, 0, sealed, 0, ciphertext.length);
      System.arraycopy(tag, 0, sealed, ciphertext.length, tag.length);
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      // Mode 2 is Cipher.DECRYPT_MODE; 128 is the tag length in bits, matching the 16-byte tag.
      cipher.init(2, secretKeySpec, new GCMParameterSpec(128, nonce));
      // doFinal checks the tag first, and a mismatch throws AEADBadTagException, a subtype of
      // BadPaddingException.
      return new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
    }
    throw new IllegalArgumentException("payload too short");
  }
}

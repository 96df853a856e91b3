/*
 * Merges two strings by alternating their characters, starting with first; first must be as long
 * as second or one character longer. For example, "ace" and "bd" give "abcde".
 */
package app.util;

public abstract class StringInterleaver {
  public static String interleave(String first, String second) {
    int difference = first.length() - second.length();
    if (difference < 0 || difference > 1) {
      throw new IllegalArgumentException("Invalid input received");
    }
    StringBuilder builder = new StringBuilder(second.length() + first.length());
    for (int i = 0; i < first.length(); i++) {
      builder.append(first.charAt(i));
      // This check skips the last step when first is the longer string.
      if (second.length() > i) {
        builder.append(second.charAt(i));
      }
    }
    return builder.toString();
  }
}

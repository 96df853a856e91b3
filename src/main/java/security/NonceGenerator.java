/*
 * Builds nonces from one shared SecureRandom; next returns exactly what generate does.
 */
package security;

import java.security.SecureRandom;

/** One-time values for signed requests: 16 random bytes as 32 lower-case hex characters. */
public final class NonceGenerator {
    private static final SecureRandom RANDOM = new SecureRandom();

    private NonceGenerator() {
    }

    public static String generate() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(32);
        for (byte b : bytes) {
            // %02x prints a byte's unsigned value in two digits: -1 gives ff and 10 gives 0a, so
            // the result is always 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static String next() {
        return generate();
    }
}

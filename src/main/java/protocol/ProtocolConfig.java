package protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * A device's protocol: the frame version (0: GAIA frames, 1: with checksum) and its command
 * numbers by group and name (for example "01" -> "0106" is the reset command).
 */
public final class ProtocolConfig {
    public int version;
    public final Map<String, Map<String, Integer>> commandMap = new HashMap<>();
}

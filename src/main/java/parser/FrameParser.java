package parser;

import java.util.ArrayList;
import java.util.List;

import frame.ParsedFrame;

/**
 * Splits the device's reply text (hex) into GAIA frames: FF, version, flags, payload length,
 * vendor (2 bytes), command (2 bytes), payload, and with version 1 a checksum byte. A GAIA
 * acknowledgement (command | 0x8000, a status byte, then the payload) is taken as its command's
 * answer. A frame cut across replies waits in the buffer for the rest.
 */
public final class FrameParser {
    public final List<String> buffer = new ArrayList<>();

    public ParsedFrame parse(int version, String hex) {
        StringBuilder text = new StringBuilder();
        for (String part : buffer) {
            text.append(part);
        }
        text.append(hex.replace(" ", "").toUpperCase());
        buffer.clear();
        int start = text.indexOf("FF");
        if (start < 0) {
            return null;
        }
        String frame = text.substring(start);
        if (frame.length() < 16) {
            buffer.add(frame);
            return null;
        }
        int length = Integer.parseInt(frame.substring(6, 8), 16);
        int total = 16 + length * 2 + (version == 1 ? 2 : 0);
        if (frame.length() < total) {
            buffer.add(frame);
            return null;
        }
        ParsedFrame parsed = new ParsedFrame(version);
        int command = Integer.parseInt(frame.substring(12, 16), 16);
        parsed.command = String.format("%04X", command & 0x7FFF);
        parsed.payload = frame.substring((command & 0x8000) != 0 ? 18 : 16, 16 + length * 2);
        if (frame.length() > total) {
            buffer.add(frame.substring(total));
        }
        return parsed;
    }
}

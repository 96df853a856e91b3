package frame;

/**
 * One reply frame split into its command (hex text, code for the A8 frames) and payload (hex
 * text); kind tells which frame format it came from.
 */
public final class ParsedFrame {
    public final int kind;
    public String code;
    public String command;
    public String payload;

    public ParsedFrame(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "ParsedFrame{kind=" + kind + ", code=" + code + ", command=" + command + ", payload=" + payload + '}';
    }
}

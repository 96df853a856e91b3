package protocol;

/**
 * Message types of the BES chip's USB programmer link (frames start with 0xBE, byte 1 is the type).
 */
public enum CommandCode {
    SYS_CMD(0x00),
    READ_CMD(0x03),
    HAND_SHAKE_CMD(0x50),
    PROGRAMMER_INFO_CMD(0x53),
    PROGRAMMER_BIN_CMD(0x54),
    PROGRAMMER_RUN(0x55),
    SECTOR_RESPONSE(0x60),
    BURN_INFO_CMD(0x61),
    BURN_BIN_CMD(0x62),
    WRITE_OR_ERASE_CMD(0x65);

    private final int value;

    CommandCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

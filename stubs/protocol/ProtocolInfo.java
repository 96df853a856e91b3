// Stand-in for the Qualcomm GAIA client's protocol information types (the GAIA library is not served).
package protocol;

public enum ProtocolInfo {
    PROTOCOL_VERSION,
    MAX_TX_PACKET_SIZE,
    OPTIMUM_TX_PACKET_SIZE,
    MAX_RX_PACKET_SIZE,
    OPTIMUM_RX_PACKET_SIZE
}

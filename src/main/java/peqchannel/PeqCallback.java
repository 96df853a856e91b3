package peqchannel;

/**
 * The PEQ screen that takes the Dart side's PEQ calls on user_data_channel (registered through
 * MethodChannelUtils.setPeqCallback).
 */
public interface PeqCallback {
    void onPeqCall(String method, Object arguments);
}

package pd;

import io.flutter.plugin.common.MethodChannel;

/** The channel LinkedUpgradeActivity reports btOtaState on (the Application sets device_linked_channel). */
public final class OtaEvents {
    public static MethodChannel channel;
}
